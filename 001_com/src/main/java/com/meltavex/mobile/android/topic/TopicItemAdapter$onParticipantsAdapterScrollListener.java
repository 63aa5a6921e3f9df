/*
 * Two scroll-edge callbacks, top and bottom, that TopicItemAdapter holds through its setter.
 */
package com.meltavex.mobile.android.topic;

public interface TopicItemAdapter$onParticipantsAdapterScrollListener {
    public void onScrollTop();
    public void onScrollBottom();
}
