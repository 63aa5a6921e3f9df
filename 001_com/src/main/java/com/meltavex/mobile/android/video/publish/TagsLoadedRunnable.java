/*
 * Given the tag-request callback, hands the fragment's fetched videoTags to the tag carousel and
 * then adds its page dots, in that order.
 */
package com.meltavex.mobile.android.video.publish;

/**
 * 标签获取完成
 */
class TagsLoadedRunnable implements Runnable {

    private VideoInputPublisherNewFragment$1 listener;

    TagsLoadedRunnable(VideoInputPublisherNewFragment$1 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        VideoInputPublisherNewFragment.applyLoadedTags(listener.fragment, listener.fragment.videoTags);
        VideoInputPublisherNewFragment.addIndicators(listener.fragment);
    }
}
