package com.meltavex.mobile.android.video.publish;

import android.view.View;

/**
 * 发布
 */
class VideoInputPublisherNewFragment$12 implements View.OnClickListener {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$12(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.publish();
    }
}
