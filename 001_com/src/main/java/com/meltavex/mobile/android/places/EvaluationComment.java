/*
 * Shows one place evaluation with its replies. readIntentExtras reads the evaluation's owner,
 * source, text, place name and time from the extras that launch puts in. createHeaderView builds a
 * header whose title links the user name and the place name, and onCreate requests the first page
 * of comments at once. loadComments asks ServiceClient for the current page, and onCommentsLoaded
 * turns a page's JSON into the count, the paging flag and list items. sendReply opens the
 * emotion-enabled input editor with replyHandler as its receiver, and replyTargetId and
 * replyPrefix record whom the reply answers.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.meltavex.mobile.android.ui.richtext.RichTextUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.common.TimeFormatUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class EvaluationComment extends BaseCommentActivity {
	/**
	 * Evaluation details copied from the launch intent by readIntentExtras; they feed the header
	 * title and the time line.
	 */
	String content = "";
	String poiName = "";
	String pid = "";
	long time = 0;
	/**
	 * Both become true only when the intent carries no pid; forceServerRefresh is passed to
	 * ServiceClient.getComments on every load.
	 */
	boolean commentsLoading = false;
	boolean forceServerRefresh = false;

	private LinearLayout headerView;
	private ImageView headImage;
	TextView commentCountView;
	/**
	 * Set by sendReply: 0 for a reply to the evaluation itself, otherwise the user being answered,
	 * with replyPrefix holding that user's name and a colon.
	 */
	long replyTargetId = 0;
	String replyPrefix = "";

	Handler replyHandler = new EvaluationCommentHandler(this);
	private ImageView icon;

	/**
	 * Packs every argument under its own extra key; readIntentExtras reads the same keys back, so
	 * renaming a key here means renaming it there too.
	 */
	public static void launch(Activity activity, long ownerId, long sourceId,
			String content, String userName, String poiName, String pid,
			long time) {
		Intent intent = new Intent(activity, EvaluationComment.class);
		intent.putExtra("ownerId", ownerId);
		intent.putExtra("sourceId", sourceId);
		intent.putExtra("content", content);
		intent.putExtra("userName", userName);
		intent.putExtra("poiName", poiName);
		intent.putExtra("pid", pid);
		intent.putExtra("time", time);
		activity.startActivity(intent);

	}

	@Override
	protected final void startReply() {
		// A zero user id means a reply to the evaluation, so sendReply adds no name prefix.
		sendReply("添加回复", 0, 0);
	}

	@Override
	public final void sendReply(String name, long userId, int floor) {
		replyTargetId = userId;
		int reduceLen = 0;
		if (userId == 0) {
			replyPrefix = "";
		} else {
			replyPrefix = name + ": ";
			reduceLen = replyPrefix.length();
		}
		// The prefix counts against the 140-character limit: a name "Ann" gives the prefix "Ann: "
		// of 5 characters and leaves 135.
		final int maxChars = 140 - reduceLen;
		com.meltavex.mobile.android.ui.InputEditorActivity.startEditorAllEmotion(this, "回复", name, maxChars,
				replyHandler, "正在发送请求");
	}

	final void buildTitle() {
		TextView titleView = (TextView) headerView
				.findViewById(R.id.title);
		// The title is the user name, " 评价" and the place name, followed by ": " and the content
		// only when the content is non-empty.
		String titleStr = getUserName() + " 评价" + poiName;
		if (!TextUtils.isEmpty(content)) {
			titleStr += ": " + content;
		}
		SpannableString spannableString = new SpannableString(RichTextUtils.toRichText(titleStr));
		// The place name starts after the user name plus the three characters of " 评价"; user "Ann"
		// puts it at offset 6, ending at 6 plus the place name's length. The offsets come from the
		// raw title, so they line up only while toRichText keeps the leading part's length.
		int start = getUserName().length() + 3;
		int end = start + poiName.length();
		Methods.setTextSpan(spannableString, getResources().getColor(
				R.color.navy_blue2), start, end, new PoiNameClickListener(this));
		Methods.setTextSpan(spannableString, getResources().getColor(
				R.color.navy_blue2), 0, getUserName().length(),
				new UserNameClickListener(this));
		titleView.setText(spannableString, TextView.BufferType.SPANNABLE);
		// LinkMovementMethod lets the clickable spans react to taps.
		titleView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected final View createHeaderView() {
		// The same inflated view is returned to the base class as the list header.
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.k_comment_header_template, null);

		headImage = (ImageView) headerView
				.findViewById(R.id.head_img);

		addHeaderView((View) headImage);
		buildTitle();
		TextView time_tView = (TextView) headerView.findViewById(R.id.time);
		icon = (ImageView) headerView.findViewById(R.id.icon);
		commentCountView = (TextView) headerView.findViewById(R.id.count);
		if (time_tView != null && !time_tView.equals("")) {
			// Shows the evaluation time from the intent and the place icon beside it.
			time_tView.setText(TimeFormatUtils.format(time));
			icon.setImageResource(R.drawable.newsfeed_lbs_icon);
		}
		loadHeadImage(headImage);
		return headerView;
	}

	@Override
	public final void loadComments() {
		CommentLoadCallback callback = new CommentLoadCallback(this);
		// Requests page pageIndex; the refresh flag is true only when the launch intent had no
		// pid.
		ServiceClient.getComments(this.getOwnerId(), this.getSourceId(),
				this.pageIndex, callback, this.forceServerRefresh);
	}

	// Fills the count and the list from one loaded page of comments.
	void onCommentsLoaded(JsonObject response) {
		int i = 0;
		// The server total drives the header count, the empty-list toast and the paging decision.
		setCommentCount((int) response.getLong("count"));
		String countText = "评论" + getCommentCount();
		commentCountView.setText(countText);
		if (getCommentCount() == 0) {
			Methods.showToast("没有回复", true);
		} else {
			// Pages hold 20 comments: with a count of 45, page 2 gives 40 < 45 so more remain,
			// while page 3 gives 60 >= 45 and paging stops.
			if (pageIndex * 20 >= getCommentCount()) {
				setHasMore(false);
			} else {
				setHasMore(true);
			}
			// A missing comment_list leaves the list as it was and skips showComments.
			JsonArray commentList = response.getJsonArray("comment_list");
			if (commentList != null) {
				int size = commentList.size();
				if (size > 0) {
					JsonObject[] items = new JsonObject[size];
					commentList.copyInto(items);
					for (; i < size; i++) {
						CommentItem item = new CommentItem();
						item.setUserId(items[i].getLong("user_id"));
						item.setId(items[i].getLong("id"));
						item.setUserName(items[i].getString("user_name"));
						item.setContent(items[i].getString("content"));
						item.setTime(items[i].getLong("time"));
						item.setHeadUrl(items[i].getString("head_url"));
						StringBuffer buffer = new StringBuffer();
						// Name and content are HTML-escaped before being wrapped in font tags, so
						// markup in either shows as text; the name is blue and the content black.
						buffer.append("<font color=\"#388FC3\">").append(htmlEncode(item.getUserName())).append("</font> ");
						buffer.append("<font color='black'>").append(htmlEncode(item.getContent())).append("</font>");
						item.setDisplayText(buffer.toString());
						addComment(item);
					}
				}
				// Shows the whole accumulated list from getComments, earlier pages included, not
				// only this page.
				showComments(getComments());
			}
		}
	}

	private static String htmlEncode(String text) {
		// Null stays null; other text goes through TextUtils.htmlEncode, which escapes characters
		// such as <, >, & and quotes.
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	@Override
	protected final void readIntentExtras() {
		final Intent intent = getIntent();
		// Without an intent every field keeps its default: empty strings and zero ids and time.
		if (intent != null) {
			setOwnerId(intent.getLongExtra("ownerId", 0));
			setSourceId(intent.getLongExtra("sourceId", 0));
			content = intent.getStringExtra("content");
			setUserName(intent.getStringExtra("userName"));
			poiName = intent.getStringExtra("poiName");
			pid = intent.getStringExtra("pid");
			time = intent.getLongExtra("time", 0);
			// An empty or null pid marks the evaluation for a forced server load.
			if (TextUtils.isEmpty(pid)) {
				this.commentsLoading = true;
				this.forceServerRefresh = true;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setTitleText("回复");
		setRightText("回复");
		// super.onCreate runs first, then the loading message appears before the first page
		// request.
		showLoading("加载评论...", true);
		loadComments();
	}

}
