/*
 * Shows the replies to one check-in, with a header naming the user, place and content above a
 * paged reply list. readIntentExtras fills the fields from the Intent, createHeaderView builds the
 * header through setupHeader, and onCreate shows a progress message and calls loadComments.
 * CommentLoadListener hands the response to onCommentsLoaded, which turns each reply into a
 * CommentItem with HTML text and updates the list. showReplyEditor records the reply target and
 * prefix and opens the shared input editor with handler; the static helpers let listeners and that
 * handler change this activity's state.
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

/**
 * 地点动态评论
 */
public class CheckInComment extends BaseCommentActivity{
	String pid;
	String content = "";
	String poiName = "";
	long time = 0;
	boolean replyLoading = false;
	boolean canReply = false;
	long replyToId = 0;
	String replyPrefix = "";
	/**
	 * Passed to the input editor in showReplyEditor.
	 */
	Handler handler = new ReplyHandler(this);
	TextView countView;
	private LinearLayout headerLayout;
	private ImageView headImage;
	private ImageView iconView;
	/**
	 * 初始化头部信息
	 */
	final void setupHeader() {
		TextView nameView = (TextView) headerLayout
				.findViewById(R.id.title);
		// Text is "<user> 在<place>" plus ": <content>" when content is present. The place span
		// starts after the name and the two characters " 在": user Ann and place Park give pStart 5
		// and pEnd 9.
		String s = getUserName() + " 在" + poiName;
		if (!TextUtils.isEmpty(content)) {
			s = s + ": " + content;
		}
		SpannableString str = new SpannableString(
				RichTextUtils.toRichText(s));
		int pStart = getUserName().length() + 2;
		int pEnd = pStart + poiName.length();
		Methods.setTextSpan(str, getResources().getColor(R.color.navy_blue2), pStart, pEnd, new PoiNameClickListener(this));
		Methods.setTextSpan(str, getResources().getColor(R.color.navy_blue2), 0, getUserName().length(), new UserNameClickListener(this));
		nameView.setText(str, TextView.BufferType.SPANNABLE);
		// LinkMovementMethod makes the two click spans respond to taps.
		nameView.setMovementMethod(LinkMovementMethod.getInstance());
		// 设置时间
		TextView timeView = (TextView) headerLayout.findViewById(R.id.time);
		iconView = (ImageView) headerLayout.findViewById(R.id.icon);
		countView = (TextView) headerLayout.findViewById(R.id.count);
		if (timeView != null && !timeView.equals("")) {
			timeView.setText(TimeFormatUtils.format(time));
			iconView.setImageResource(R.drawable.newsfeed_lbs_icon);
		}
		loadHeadImage(headImage);
	}
	
	/**
	 * 跳转
	 */
	/** Same as start. */
	public static void launch(Activity activity, long ownerId, long sourceId,
			String content, String userName, String poiName, String pid,
			long time) {
		start(activity, ownerId, sourceId, content, userName, poiName, pid, time);
	}

	public static void start(Activity activity, long ownerId,  long sourceId,
			String content, String userName, String poiName, String pid,
			long time) {
		// readIntentExtras reads each extra back under the same key.
		Intent i = new Intent(activity, CheckInComment.class);
		i.putExtra("ownerId", ownerId);
		i.putExtra("sourceId", sourceId);
		i.putExtra("content", content);
		i.putExtra("userName", userName);
		i.putExtra("poiName", poiName);
		i.putExtra("pid", pid);
		i.putExtra("time", time);
		activity.startActivity(i);
	}

	static void hideLoadProgress(CheckInComment comment) {
		comment.showProgress(null, false);
	}

	/**
	 * 解析评论列表
	 */
	static void onCommentsLoaded(CheckInComment comment, JsonObject result) {
		int i = 0;
		// The total count sets the counter text, and zero replies only shows a toast. hasMore
		// assumes 20 replies per page: pageIndex 2 with count 45 gives 40 < 45, so more remain.
		comment.setCommentCount((int) result.getNum("count"));
		String countText = "回复" + comment.getCommentCount();
		comment.countView.setText(countText);
		if (comment.getCommentCount() == 0) {
			Methods.showToast("没有回复", true);
		} else {
			if (comment.pageIndex * 20 >= comment.getCommentCount()) {
				comment.setHasMore(false);
			} else {
				comment.setHasMore(true);
			}
			JsonArray replies = result.getJsonArray("reply_list");
			if (replies != null) {
				int size = replies.size();
				if (size > 0) {
					JsonObject[] items = new JsonObject[size];
					replies.copyInto(items);
					for (; i < size; i++) {
						CommentItem item = new CommentItem();
						item.setUserId(items[i].getNum("user_id"));
						item.setId(items[i].getNum("id"));
						item.setUserName(items[i].getString("user_name"));
						item.setContent(items[i].getString("content"));
						item.setTime(items[i].getNum("time"));
						item.setHeadUrl(items[i].getString("head_url"));
						// Name and content are HTML-escaped before being wrapped in font tags, so
						// markup in them is not read as tags.
						StringBuffer html = new StringBuffer();
						html.append("<font color=\"#388FC3\">").append(htmlEncode(item.getUserName())).append("</font> ");
						html.append("<font color='black'>").append(htmlEncode(item.getContent())).append("</font>");
						item.setHtmlText(html.toString());
						comment.addComment(item);
					}
				}
				// Runs whenever the reply array is present, even if it is empty.
				comment.updateCommentList(comment.getCommentList());
			}
		}
	}

	private static String htmlEncode(String text) {
		// A null field stays null instead of being passed to TextUtils.htmlEncode.
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	static boolean clearReplyLoading(CheckInComment comment) {
		// Always returns false after clearing the flag.
		comment.replyLoading = false;
		return false;
	}

	static boolean clearCanReply(CheckInComment comment) {
		comment.canReply = false;
		return false;
	}

	static void hideSendProgress(CheckInComment comment) {
		comment.showProgress(null, false);
	}
	
	/**
	 * 添加回复
	 */
	@Override
	protected final void onAddComment() {
		showReplyEditor("添加回复", 0, 0);
	}
	
	/**
	 * 添加回复
	 */
	@Override
	public final void showReplyEditor(String userName, long replyToId, int position) {
		// A reply to a specific comment adds the prefix "name: " and reduces the 140-character
		// limit by its length; name Bo gives a 4-character prefix and a limit of 136. replyToId 0,
		// as sent by onAddComment, keeps 140.
		replyPrefix = "";
		this.replyToId = replyToId;
		int l = 0;
		if (replyToId != 0) {
			replyPrefix = userName + ": ";
			l = (userName + ": ").length();
		}
		InputEditorActivity.startEditorAllEmotion(CheckInComment.this, "回复", userName, 140 - l, handler, "正在发送请求");
	}

	/**
	 * 创建头部信息
	 */
	@Override
	protected final View createHeaderView() {
		// The head image view is registered with the base class before setupHeader loads an image
		// into it.
		headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.k_comment_header_template,
				null);
		headImage = (ImageView) headerLayout.findViewById(R.id.head_img);
		setHeadImageView((View) headImage);
		setupHeader();
		return headerLayout;
	}

	/**
	 * 从intent参数里解析数据
	 */
	@Override
	protected final void readIntentExtras() {
		Intent i = getIntent();
		if (i != null) {
			setOwnerId(i.getLongExtra("ownerId", 0));
			setSourceId(i.getLongExtra("sourceId", 0));
			content = i.getStringExtra("content");
			setUserName(i.getStringExtra("userName"));
			poiName = i.getStringExtra("poiName");
			pid = i.getStringExtra("pid");
			time = i.getLongExtra("time", 0);
			// An empty pid sets replyLoading and canReply; canReply is then passed to
			// getCheckInComments.
			if (TextUtils.isEmpty(pid)) {
				replyLoading = true;
				canReply = true;
			}
		}
	}

	/**
	 * 加载评论
	 */
	@Override
	public final void loadComments() {
		CommentLoadListener listener = new CommentLoadListener(this);
		// Requests page pageIndex for this owner and source.
		ServiceClient.getCheckInComments(getOwnerId(), getSourceId(), pageIndex, listener, canReply);
	}

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("回复");
		setButtonText("回复");
		showProgress("加载评论...", true);
		loadComments();
	}
}
