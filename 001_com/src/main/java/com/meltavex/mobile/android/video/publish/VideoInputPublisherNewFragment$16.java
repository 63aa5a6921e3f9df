package com.meltavex.mobile.android.video.publish;

/**
 * 首次布局完成后按屏幕重排预览区域
 */
class VideoInputPublisherNewFragment$16 implements Runnable {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$16(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.views != null) {
            fragment.updatePreviewLayout();
        }
    }
}
