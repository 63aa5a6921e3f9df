package com.meltavex.mobile.android.video.publish;

import android.text.TextUtils;

/**
 * 按当前地点刷新位置提示
 */
class VideoInputPublisherNewFragment$5 implements Runnable {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$5(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.views == null) {
            return;
        }
        fragment.views.hintText.setText(TextUtils.isEmpty(fragment.placeName) ? "位置" : fragment.placeName);
    }
}
