/*
 * Shows one private message and its replies as a comment list, with a reply editor. start checks
 * the id and passes the uid, message id and description as extras, and loadIntentArgs reads them
 * back. onCreate shows progress and calls loadData, which asks ServiceClient for the message
 * through a MessageLoadCallback. onMessageLoaded turns each reply into a CommentItem with escaped
 * HTML and pushes the list to the adapter.
 */
package com.meltavex.mobile.android.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class MessageContent extends BaseCommentActivity {
	
	
	/** Same as start. */
	public static void launch(Activity context, long uid, long messageId, String desc) {
		// Pure delegation, so both entry points share the zero-id check in start.
		start(context, uid, messageId, desc);
	}

	public static void start(Activity context, long uid, long messageId, String desc) {
		// Zero is also the fallback loadIntentArgs uses for a missing extra, so it is rejected
		// here with a toast and no activity is started.
		if(messageId == 0) {
			Methods.showToast("站内信不存在", false);
		} else {
			Intent intent = new Intent(context, MessageContent.class);
			intent.putExtra("uid", uid);
			intent.putExtra("message_id", messageId);
			intent.putExtra("desc", desc);

			context.startActivity(intent);
		}
	}
	
	private ImageView headImage;
	TextView titleView;
	/**
	 * Message title, seeded from the launch extra and replaced by the server title only when it is
	 * null or empty.
	 */
	String desc;
	private TextView timeView;
	private TextView countView;

	/**
	 * Handles the loadData response and needs createHeaderView to have set titleView already. An
	 * empty desc is filled from the response, so desc "" becomes the server's "title" value and
	 * the header is updated to match.
	 */
	static void onMessageLoaded(MessageContent content, JsonObject response) {
		if (content.desc == null || content.desc.equals("")) {
			content.desc = response.getString("title");
			content.titleView.setText(content.desc);
		}
		// A missing reply_list leaves the list untouched, while a present but empty one still
		// refreshes the adapter with the current comments.
		JsonArray replies = response.getJsonArray("reply_list");
		if (replies != null) {
			int size = replies.size();
			if (size > 0) {
				JsonObject[] items = new JsonObject[size];
				replies.copyInto(items);
				for (int i = 0; i < size; i++) {
					CommentItem item = new CommentItem();
					// No id is read from the reply entry, so the item's identity hash serves as
					// its id.
					item.setId((long) item.hashCode());
					item.setUserId(items[i].getNum("user_id"));
					item.setUserName(items[i].getString("user_name"));
					item.setContent(items[i].getString("content"));
					item.setTime(items[i].getNum("time"));
					item.setHeadUrl(items[i].getString("head_url"));
					// 用户名显示为蓝色，内容显示为黑色
					StringBuffer buffer = new StringBuffer();
					// Name and content are HTML-escaped before being wrapped in font tags, so
					// markup typed by users shows as text.
					buffer.append("<font color=\"#388FC3\">").append(htmlText(item.getUserName())).append("</font> ");
					buffer.append("<font color='black'>").append(htmlText(item.getContent())).append("</font>");
					item.setHtml(buffer.toString());
					content.addComment(item);
				}
			}
			content.updateList(content.getComments());
		}
	}

	/**
	 * Null passes through as null rather than being escaped.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	static void hideProgress(MessageContent content) {
		content.updateProgress(null, false);
	}
	
	@Override
	public void loadData() {
		MessageLoadCallback callback = new MessageLoadCallback(this);
		// The source id was set from the message_id extra in loadIntentArgs.
		ServiceClient.getMessage(callback, getSourceId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleText("站内信");
		this.setInputHint("回复");
		// Progress is shown before the request starts and is cleared through hideProgress.
		this.updateProgress("加载站内信", true);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void refreshData(boolean forwardRefresh) {
		super.refreshData(forwardRefresh);
		this.updateProgress("更新站内信", true);
	}
	
	
	@Override
	protected final View createHeaderView() {
		LayoutInflater flater = this.getLayoutInflater();
		// The time and count views of the shared header template are hidden because a message
		// header shows neither.
		LinearLayout view = (LinearLayout) flater.inflate(R.layout.k_comment_header_template, null);
	
		headImage = (ImageView) view.findViewById(R.id.head_img);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(desc);
		timeView = (TextView) view.findViewById(R.id.time);
		timeView.setVisibility(View.GONE);
		countView = (TextView) view.findViewById(R.id.count);
		countView.setVisibility(View.GONE);
		loadHeadImage(headImage);
		return view;
	}
	
	@Override
	protected final void loadIntentArgs() {
		Intent intent = getIntent();
		if (intent != null) {
			setUid(intent.getLongExtra("uid", 0));
			setSourceId(intent.getLongExtra("message_id", 0));
			desc = intent.getStringExtra("desc");
		}
	}
	
	@Override
	protected final void initActions() {
		super.initActions();
		// The reply editor opens right after the base actions are set up.
		openEditor("回复", 0, 0);
	}
	
	@Override
	public final void openEditor(String defaultContent, long respondId, int echoTime) {

		// respondId and echoTime are not used, so every reply goes through ReplyCallback with the
		// given default text.
		InputEditorActivity.startEditorNullable(this,"站内信", defaultContent,
				 new ReplyCallback(this), "发送中...");
	}

}
