package com.meltavex.mobile.android.ui.share;

import com.meltavex.mobile.android.ui.comment.CommentLoadCallback;

/**
 * The reply to the request of a shared album with its first page of comments: the list and the
 * comment count are filled.
 */
public class AlbumCommentsResponse extends CommentLoadCallback {

    public AlbumCommentsResponse(ShareAlbumComment activity) {
        super(activity);
    }
}
