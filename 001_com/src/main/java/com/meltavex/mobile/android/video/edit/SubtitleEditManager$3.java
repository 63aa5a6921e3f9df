package com.meltavex.mobile.android.video.edit;

import android.support.v4.view.ViewPager;

import com.meltavex.mobile.android.R;

/**
 * Moves the page-dot highlight to the page that was swiped to.
 */
class SubtitleEditManager$3 implements ViewPager.OnPageChangeListener {
    private SubtitleEditManager manager;

    SubtitleEditManager$3(SubtitleEditManager manager) {
        super();
        this.manager = manager;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * curIndex still holds the previous page, so its dot is reset before curIndex is overwritten.
     */
    public void onPageSelected(int i) {
        // content normal
        manager.pageIndicator.getChildAt(manager.curIndex).findViewById(R.id.v_selected_indicator_pre).setBackgroundResource(R.drawable.indicator_primary_style);
        manager.pageIndicator.getChildAt(i).findViewById(R.id.v_selected_indicator_pre).setBackgroundResource(R.drawable.indicators_selected_style);
        // last position
        manager.curIndex = i;
    }
}
