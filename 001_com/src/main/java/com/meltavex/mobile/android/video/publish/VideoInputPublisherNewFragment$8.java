package com.meltavex.mobile.android.video.publish;

/**
 * 在位置提示上显示一段文字
 */
class VideoInputPublisherNewFragment$8 implements Runnable {

    final VideoInputPublisherNewFragment fragment;
    final String text;

    VideoInputPublisherNewFragment$8(VideoInputPublisherNewFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.views.hintText.setText(text);
    }
}
