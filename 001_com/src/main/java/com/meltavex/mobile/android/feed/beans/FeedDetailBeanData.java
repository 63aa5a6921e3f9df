package com.meltavex.mobile.android.feed.beans;

/**
 * One feed as the detail page shows it: who published it, when (ms timestamp), and its body.
 */
public class FeedDetailBeanData {
    public Publisher publisher;
    public long publish_time;
    public FeedDetailBeanBody body;
}
