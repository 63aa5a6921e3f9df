/*
 * Page-change listener for the banner pager. When a page is selected, it highlights the matching
 * indicator dot and stores the raw position on the fragment. It then restarts the auto-scroll
 * timer, so the next automatic advance comes three seconds after this selection.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

class PhotoStampLibraryFragment$6 implements ViewPager.OnPageChangeListener
{
    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int position)
    {       
        // The pager position can run far past the number of banners, so taking it modulo the real
        // count maps it to a dot; with 3 banners, position 301 lights dot 1.
        int showIndex = position % fragment.bannerAdapter.getRealCount();
        for (int i = 0; i < fragment.bannerIndicator.getChildCount(); i++)
        {       
            ImageView iv = (ImageView)fragment.bannerIndicator.getChildAt(i);
            
            if (i == showIndex)
            {
                iv.setImageResource(com.meltavex.mobile.android.R.drawable.webview_seek_s);
            } else
            {
                iv.setImageResource(com.meltavex.mobile.android.R.drawable.webview_seek_n);
            }
        }
        
        // The raw position is kept, not the reduced index, so later auto-scroll steps can continue
        // from the same page.
        fragment.mCurrentIndex = position;
        
        // Removing before posting leaves at most one pending auto-scroll task, so repeated
        // selections do not stack timers.
        fragment.autoScrollHandler.removeCallbacks(fragment.autoScrollTask);
        fragment.autoScrollHandler.postDelayed(fragment.autoScrollTask, 3000);
    }

    PhotoStampLibraryFragment$6(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }

    private PhotoStampLibraryFragment fragment;

}
