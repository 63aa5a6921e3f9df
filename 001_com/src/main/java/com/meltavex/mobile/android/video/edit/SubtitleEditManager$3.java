/*
 * Page-change listener that moves the indicator highlight. On each page selection it gives the old
 * page's dot the normal background and the new page's dot the selected one, then stores the new
 * page in the manager's curIndex.
 */
package com.meltavex.mobile.android.video.edit;

import android.support.v4.view.ViewPager;

import com.meltavex.mobile.android.R;

class SubtitleEditManager$3 implements ViewPager.OnPageChangeListener {
    private SubtitleEditManager manager;

    SubtitleEditManager$3(SubtitleEditManager manager) {
        super();
        this.manager = manager;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // content normal
        manager.pageIndicator.getChildAt(manager.curIndex).findViewById(R.id.v_selected_indicator_pre).setBackgroundResource(R.drawable.indicator_primary_style);
        manager.pageIndicator.getChildAt(position).findViewById(R.id.v_selected_indicator_pre).setBackgroundResource(R.drawable.indicators_selected_style);
        // last position
        manager.curIndex = position;
    }
}
