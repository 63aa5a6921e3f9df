package com.meltavex.mobile.android.video.publish;

import android.view.View;

/**
 * 点封面区域收起软键盘
 */
class VideoInputPublisherNewFragment$9 implements View.OnClickListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$9(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput();
    }
}
