package com.meltavex.mobile.android.feed.beans;

/**
 * A comment as the feed detail api returns it; the comment input reports replies to one.
 */
public class FeedDetailBeanComment {
}
