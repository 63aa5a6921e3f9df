package com.meltavex.mobile.android.video.publish;

import android.app.Activity;
import android.view.View;

/**
 * 关闭：收起软键盘并退出本页
 */
class VideoInputPublisherNewFragment$10 implements View.OnClickListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$10(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
