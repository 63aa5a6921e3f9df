/*
 * Shows the comment thread for one blog post on top of BaseCommentActivity. start (or launch)
 * packs author name, ids, password, time, body text and an origin flag into the intent, and
 * initLayout reads them back into inherited and local state before requesting the blog. onCreate
 * shows progress and requests the current page of comments, and each page response goes through
 * handleCommentResponse. That method updates the counters, decides whether more pages exist and
 * turns each item into a CommentItem with HTML display text. createHeaderView builds the header
 * and fills it through finishWithResult, and sendComment opens the input editor for a new comment
 * or a reply.
 */
package com.meltavex.mobile.android.ui.blog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.comment.BaseCommentActivity;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class BlogComment extends BaseCommentActivity {
	private TextView contentView;
	private ImageView iconView;
	private TextView timeView;
	private TextView titleView;
	private int fromType;
	private ImageView headImage;

	TextView countView;
	String title;

	String content;

	/**
	 * Fills the header from current state and needs every header view assigned and both target
	 * name and title non-null, or length() throws. The title line becomes two clickable spans,
	 * author then title, separated by one space: name "Lin" and title "Trip" give the author span
	 * 0–3 and the title span 4–8.
	 */
	final void finishWithResult() {
		String string = getTargetName() + " " + title;
		SpannableString spannableString = new SpannableString(string);
		int len = getTargetName().length();
		Methods.setTextSpan(spannableString, getResources().getColor(
				R.color.navy_blue2), 0, len, new AuthorClickListener(this));
		Methods.setTextSpan(spannableString, getResources().getColor(
				R.color.navy_blue2), len + 1, len + 1 + title.length(),
				new TitleClickListener(this));
		titleView.setText(spannableString, TextView.BufferType.SPANNABLE);
		titleView.setMovementMethod(LinkMovementMethod.getInstance());
		String countString = "评论" + getTotalCount() + " 浏览" + getCommentCount();
		countView.setText(countString);
		// The body is shown only when the screen was not opened with origin flag 1 and the content
		// is non-empty; BlogContent.openCommentList passes 1 with null content, so that path never
		// shows a body.
		if (fromType != 1 && content != null
				&& !content.equals("")) {
			contentView.setText(content);
			contentView.setVisibility(View.VISIBLE);
			contentView.setOnClickListener(new ContentClickListener(this));
		}
		// The time row and blog icon are set only when a subtitle exists; otherwise the layout's
		// defaults remain.
		if (getSubtitle() != null && !getSubtitle().equals("")) {
			timeView.setText(getSubtitle());
			iconView.setImageResource(R.drawable.newsfeed_blog_icon_new);
		}
	}

	/** Same as start. */
	public static void launch(Activity aty, String username, long uid,
			long blogId, String title, String password, String time,
			String content, int type) {
		start(aty, username, uid, blogId, title, password, time, content, type);
	}

	/**
	 * These extra keys must match the ones initLayout reads: "uid" becomes the feed id and "bid"
	 * the target id.
	 */
	public static void start(Activity aty, String username, long uid,
			long blogId, String title, String password, String time,
			String content, int type) {
		Intent intent = new Intent(aty, BlogComment.class);
		intent.putExtra("uid", uid);
		intent.putExtra("bid", blogId);
		intent.putExtra("title", title);
		intent.putExtra("password", password);
		intent.putExtra("user_name", username);
		intent.putExtra("time", time);
		intent.putExtra("content", content);
		intent.putExtra("from", type);
		aty.startActivity(intent);
	}

	// Updates the counters and appends the comments of one loaded page.
	static void handleCommentResponse(BlogComment comment,
			JsonObject response) {
		// The total is replaced with the server's count on every page, not summed.
		comment.setTotalCount((int) response.getNum("count"));
		String countString = "评论" + comment.getTotalCount() + " 浏览"
				+ comment.getCommentCount();
		comment.countView.setText(countString);
		// With zero comments it returns after the toast, so neither hasMore nor the adapter is
		// touched.
		if (comment.getTotalCount() == 0) {
			Methods.showToast("没有评论", false);
			return;
		}
		// Assumes 20 comments per page: with pageIndex 2 and a total of 45, 40 < 45 so more
		// remain; at pageIndex 3, 60 >= 45 ends paging.
		if (comment.pageIndex * 20 >= comment.getTotalCount()) {
			comment.setHasMore(false);
		} else {
			comment.setHasMore(true);
		}
		JsonArray commentArray = response.getJsonArray("comment_list");
		if (commentArray == null)
			return;
		int size = commentArray.size();
		if (size > 0) {
			JsonObject[] items = new JsonObject[size];
			commentArray.copyInto(items);
			for (JsonObject item : items) {
				CommentItem commentItem = new CommentItem();
				commentItem.setUserId(item.getNum("user_id"));
				commentItem.setId(item.getNum("id"));
				commentItem.setUserName(item.getString("user_name"));
				commentItem.setContent(item.getString("content"));
				commentItem.setTime(item.getNum("time"));
				commentItem.setHeadUrl(item.getString("head_url"));
				commentItem.setWhisper((int) item.getNum("whisper"));
				// The user name is placed in blue, then the content in black; both go through
				// htmlText so that markup characters in them stay literal text.
				StringBuffer html = new StringBuffer();
				html.append("<font color=\"#388FC3\">")
						.append(htmlText(commentItem.getUserName())).append("</font> ");
				html.append("<font color='black'>")
						.append(htmlText(commentItem.getContent())).append("</font>");
				commentItem.setDisplayText(html.toString());
				comment.addComment(commentItem);
			}
		}
		// The adapter receives the whole accumulated list, not just this page's items.
		comment.setAdapterItems(comment.getCommentItems());
	}

	/**
	 * Null becomes an empty string; anything else is HTML-escaped by TextUtils.htmlEncode.
	 */
	private static String htmlText(String text) {
		return text == null ? "" : TextUtils.htmlEncode(text);
	}

	@Override
	protected final void onCommentReady() {
		sendComment("添加评论", 0, 0);
	}

	@Override
	public final void sendComment(String hint, long replyToUser,
			int commentType) {
		// For a reply the editor's initial length is the hint plus ": ", so hint "Lin" gives 5; a
		// new comment keeps 0.
		int replyToUserTag = 0;
		String astring;
		if (replyToUser != 0) {
			replyToUserTag = (hint + ": ").length();
			astring = "回复";
		} else {
			astring = "评论";
		}
		CommentSendListener handler = new CommentSendListener(this, replyToUser, hint);

		// Page ids use the plain editor; other ids use the whisper variant with mode 1 when
		// commentType is 1, otherwise 2, plus target and feed ids.
		if (Methods.isPage(getFeedId())) {
			InputEditorActivity.startEditorWithInitLength(this, astring, hint,
					replyToUserTag, handler, "发送中...", false);
		} else {
			InputEditorActivity.startEditorWithInitLengthAndWhisper(this, astring, hint,
					replyToUserTag, handler, commentType == 1 ? 1 : 2,
					"发送中...", getTargetId(), getFeedId(), 1);
		}
	}

	@Override
	protected final View createHeaderView() {
		LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.k_comment_header_template, null);

		headImage = (ImageView) headerView.findViewById(R.id.head_img);
		bindClickListener(headImage);

		titleView = (TextView) headerView.findViewById(R.id.title);
		// The plain text set here is replaced by finishWithResult's spanned version, which runs
		// only after all header views below are assigned.
		titleView.setText(getTargetName() + " " + title);

		contentView = (TextView) headerView.findViewById(R.id.content);

		countView = (TextView) headerView.findViewById(R.id.count);

		iconView = (ImageView) headerView.findViewById(R.id.icon);
		timeView = (TextView) headerView.findViewById(R.id.time);

		finishWithResult();
		loadAvatar(headImage);
		return headerView;
	}

	@Override
	protected final void initLayout() {
		Intent intent = getIntent();
		// Without an intent nothing is set and no blog request is made.
		if (intent != null) {
			setTargetName(intent.getStringExtra("user_name"));
			setFeedId(intent.getLongExtra("uid", 0L));
			setTargetId(intent.getLongExtra("bid", 0L));
			setExtraText(intent.getStringExtra("password"));
			setSubtitle(intent.getStringExtra("time"));
			title = intent.getStringExtra("title");
			content = intent.getStringExtra("content");
			fromType = intent.getIntExtra("from", 0);

			CommentInfoCallback commentInfoCallback = new CommentInfoCallback(
					this);

			// The password extra, stored as extra text, travels with both this request and
			// loadComments.
			ServiceClient.requestBlog(getFeedId(), getTargetId(),
					getExtraText(), 0, 1, commentInfoCallback);
		}
	}

	@Override
	public final void loadComments() {
		CommentListCallback commentListCallback = new CommentListCallback(this);
		ServiceClient.requestBlogComments(getTargetId(), getFeedId(),
				pageIndex, getExtraText(), commentListCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("评论");
		setAddCommentText("写点评论吧");
		showProgress(getResources().getString(R.string.loading), true);
		loadComments();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
