/*
 * Callbacks the comment list's host provides: the activity and list view, deleting a comment,
 * starting a reply, refresh state and new comment requests.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.widget.ListView;

import com.meltavex.mobile.net.INetRequest;

public interface CommentInterface {

	public void deleteComment(CommentItem item);

	public Activity getContext();

	public ListView getListView();

	/**
	 * 回复某条评论
	 * 
	 * @param name
	 *            上行这边显示  回复xx
	 */
	public void replyToComment(final String name, long commentid, long userId, int type);

	public void setRefreshing(boolean refreshing);

	public INetRequest newCommentRequest(boolean refresh);
	
}
