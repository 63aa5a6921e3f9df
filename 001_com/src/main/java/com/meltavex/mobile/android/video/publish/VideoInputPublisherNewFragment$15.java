package com.meltavex.mobile.android.video.publish;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸滚动区域时去除文本框焦点并收起软键盘
 */
class VideoInputPublisherNewFragment$15 implements View.OnTouchListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$15(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (fragment.views.inputEdit.isFocused()) {
                    fragment.views.inputEdit.clearFocus();
                    fragment.hideSoftInput();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
