package com.meltavex.mobile.android.feed.beans;

/**
 * The feed detail response type; the preview presenter keeps a reference typed by it.
 */
public class FeedDetailBean {
}
