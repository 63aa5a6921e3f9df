/*
 * Plain holder pairing an integer total_num with a long cid.
 */
package com.meltavex.mobile.android.feed.beans;

public class EventCommentResult {
    public int total_num;

    public long cid;
}
