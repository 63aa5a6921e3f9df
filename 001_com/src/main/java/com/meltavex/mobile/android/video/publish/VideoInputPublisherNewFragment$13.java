package com.meltavex.mobile.android.video.publish;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸页面时收起软键盘；返回 false，触摸继续交给子控件
 */
class VideoInputPublisherNewFragment$13 implements View.OnTouchListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$13(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideSoftInput();
        return false;
    }
}
