package com.meltavex.mobile.android.ui.share;

import com.meltavex.mobile.android.ui.comment.CommentLoadCallback;

/**
 * The reply to the request of a shared blog with its first page of comments: the list and the
 * comment count are filled.
 */
public class BlogCommentsResponse extends CommentLoadCallback {

    public BlogCommentsResponse(ShareBlogComment activity) {
        super(activity);
    }
}
