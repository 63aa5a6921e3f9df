/*
 * Rebuilds the banner area from the fragment's banner list. It cancels any pending auto-scroll,
 * hides the content and clears the indicator. Only when banners exist does it feed them to the
 * adapter, jump to a middle page, show the content and schedule auto-scroll again.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

class PhotoStampLibraryFragment$8 implements Runnable
{

    @Override
    public void run()
    {
        fragment.autoScrollHandler.removeCallbacks(fragment.autoScrollTask);
        fragment.setContentVisible(false);
        fragment.bannerIndicator.removeAllViews();
        if (fragment.bannerData.size() == 0)
        {
            // With no banners, the content stays hidden and no auto-scroll is scheduled.
            return;
        }
        fragment.bannerAdapter.setData(fragment.bannerData);
        // Starting at count × 100 leaves room to swipe backward; with 4 banners the pager opens at
        // 400, which the page listener maps to dot 0.
        fragment.mCurrentIndex = fragment.bannerData.size() * 100;
        fragment.bannerPager.setCurrentItem(fragment.mCurrentIndex);
        fragment.setContentVisible(true);
        PhotoStampLibraryFragment.startAutoScroll(fragment);
        fragment.autoScrollHandler.postDelayed(fragment.autoScrollTask, 3000);
    }
    
    PhotoStampLibraryFragment$8(PhotoStampLibraryFragment fragment)
    {
        this.fragment = fragment;
    }

    private PhotoStampLibraryFragment fragment;

}
