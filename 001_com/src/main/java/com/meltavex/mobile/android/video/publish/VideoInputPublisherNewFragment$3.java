package com.meltavex.mobile.android.video.publish;

import android.support.v4.view.ViewPager;

/**
 * 标签翻页时更新底部指示点
 */
class VideoInputPublisherNewFragment$3 implements ViewPager.OnPageChangeListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$3(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.setCurrentIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
