/*
 * Adds offset, open_range and server time fields to the base HTTP result for feed list responses.
 */
package com.meltavex.mobile.android.feed.beans;

import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;

public class FeedListResultBean<T> extends BaseHttpResult<T> {
    public long open_range;
    public long server_time; // 服务器时间
    public int offset;
}
