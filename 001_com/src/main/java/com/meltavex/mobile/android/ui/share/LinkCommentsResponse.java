package com.meltavex.mobile.android.ui.share;

import com.meltavex.mobile.android.ui.comment.CommentLoadCallback;

/**
 * The reply to the request of a shared link with its first page of comments: the list and the
 * comment count are filled.
 */
public class LinkCommentsResponse extends CommentLoadCallback {

    public LinkCommentsResponse(ShareLinkComment activity) {
        super(activity);
    }
}
