/*
 * Reading screen for a shared blog, built on BlogContent. loadContent requests the share through
 * ServiceClient with BlogContentResponse as the callback. The owner and title fields are then read
 * by refreshTitle, onBottomAction and openCommentEditor. A context menu offers share, collect and
 * view author. Share and collect open the editor with shareHandler, and comments go through
 * commentHandler. The bottom action opens the comment list when comments exist, otherwise the
 * comment editor.
 */
package com.meltavex.mobile.android.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.blog.BlogContent;
import com.meltavex.mobile.android.ui.profile.ProfileActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

public class ShareBlogContent extends BlogContent {
	String blogTitle;
	String blogContent;
	String blogTime;
	long blogId;
	long userId;
	String userName;
	/**
	 * Last chosen action: "分享", "收藏" or "评论". shareOrCollect also uses it as the prefix of the
	 * editor title.
	 */
	protected String shareAction;
	// 分享的原日志: 作者, 作者id, 日志id, 标题 (由 BlogContentResponse 填入)
	String ownerName;
	long ownerId;
	long sourceId;
	String titleText;

	public static void launch(BaseActivity activity, final long uid,
			final String userName, final long blogId, final String blogTitle,
			final String blogContent, final String blogTime, final int type) {
		Intent intent = new Intent(activity, ShareBlogContent.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", userName);
		intent.putExtra("bid", blogId);
		intent.putExtra("title", blogTitle);
		intent.putExtra("content", blogContent);
		intent.putExtra("time", blogTime);
		intent.putExtra("type", type);

		activity.startActivity(intent);
	}

	/**
	 * Any string other than "分享" counts as collect. For example, "收藏" gives the title "收藏日志" and a
	 * last argument of 4, while sharing passes 0. Input is limited to 140 characters.
	 */
	private final void shareOrCollect(String str) {
		shareAction = str;
		int index = shareAction.equals("分享") ? 0 : 1;
		InputEditorActivity
				.startEditorWithSendTextAndIds(this, shareAction + "日志",
						"写点评论吧", 140, shareHandler, "发送中...", "", "", false,
						blogId, userId, index == 1 ? 4 : 0);
	}

	@Override
	protected final void loadContent(long blogId, long userId, String title, String content) {
		BlogContentResponse callback = new BlogContentResponse(this);
		showLoading(getResources().getString(R.string.loading), true);
		ServiceClient.requestShare(userId, blogId, blogType, 1, 1, 1,
				0, callback);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret = true;
		// With a zero user or blog id, no action runs and false is returned. Item 3 and unknown
		// ids fall to default and still return true.
		if (userId != 0 && blogId != 0) {
			switch (item.getItemId()) {
			case 0:
				shareOrCollect("分享");
				break;

			case 1:
				shareOrCollect("收藏");
				break;

			case 2:
				// Pages open with profile type 1, other users with type 2.
				ProfileActivity.startProfile(this, userId, Methods.isPage(userId) ? 1 : 2,
						userName);
				break;

			default:
				break;

			}
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.clear();
		menu.setHeaderTitle("操作");
		// Item ids 0 to 3 are the ones onContextItemSelected switches on.
		menu.add(Menu.NONE, 0, 0, "分享");
		menu.add(Menu.NONE, 1, 0, "收藏");
		menu.add(Menu.NONE, 2, 0, "查看源作者");
		menu.add(Menu.NONE, 3, 0, "取消");
	}

	/**
	 * Both handlers are built at field initialisation and hold this activity.
	 */
	private Handler commentHandler = new CommentSendHandler(this);

	private Handler shareHandler = new ShareSendHandler(this);

	@Override
	protected final void onBottomAction() {
		if (commentCount > 0) {
			// Opens the comment list for the original share with null time and content and from
			// set to 1, so that screen hides the content shown here.
			ShareBlogComment.launch(this, ownerName, ownerId, sourceId,
					titleText, null, null, 1, blogType);
		} else {
			openCommentEditor();
		}
	}

	@Override
	public final void refreshTitle() {
		titleLabel.setText(ownerName + "的分享");
		super.blogTitle.setText(titleText);
	}

	@Override
	protected final void openCommentEditor() {
		shareAction = "评论";
		// The last argument is 4 only when the signed-in user owns the original and blogType is 1,
		// otherwise it is 0.
		InputEditorActivity.startEditorWithInitLengthAndWhisper(this, "评论", "添加评论",
				0, commentHandler, 0, "发送中...", sourceId,
				ownerId,
				ownerId == AppState.userId && blogType == 1 ? 4 : 0);
	}
}
