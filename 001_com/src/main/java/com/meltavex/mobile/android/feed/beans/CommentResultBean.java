/*
 * Extends the base typed HTTP result with one extra integer count.
 */
package com.meltavex.mobile.android.feed.beans;

import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;

public class CommentResultBean<T> extends BaseHttpResult<T> {
    public int count;
}
