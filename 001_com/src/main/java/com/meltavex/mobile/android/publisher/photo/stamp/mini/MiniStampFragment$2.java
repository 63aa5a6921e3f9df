/*
 * Keeps the indicator dots in step with swipes. On each page selection it checks the radio button
 * whose id equals the page index, which is how initRadioGroup numbers them. The scroll callbacks
 * do nothing.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.support.v4.view.ViewPager;

class MiniStampFragment$2 implements ViewPager.OnPageChangeListener {

    MiniStampFragment$2(MiniStampFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        new StringBuilder(this.fragment.getClass().getSimpleName()).append("|").append(this.fragment.hashCode()).append("|page selected position ").append(position);
        this.fragment.radioGroup.check(position);
    }

    private MiniStampFragment fragment;
}
