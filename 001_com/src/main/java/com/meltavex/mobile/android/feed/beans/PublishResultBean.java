/*
 * Result of a publish call, holding only the returned ugc_id.
 */
package com.meltavex.mobile.android.feed.beans;

public class PublishResultBean {
    public long ugc_id;
}
