/*
 * Comment screen for a shared blog entry, following the same header template as the album screen
 * but with an optional content paragraph instead of a cover. readIntentExtras reads the ids,
 * title, content and an origin flag from the intent and requests the share's comments.
 * createHeaderView inflates the header and calls bindShareText, which builds the clickable title
 * and fills count, content and time. refreshCommentCount rewrites the count label afterwards.
 */
package com.meltavex.mobile.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.comment.ShareCommentActivity;
import com.meltavex.mobile.android.utils.Methods;

public class ShareBlogComment extends ShareCommentActivity {

	private ImageView headImage;
	private TextView titleView;
	private TextView contentView;
	private ImageView iconView;
	private TextView commentCountView;
	private TextView timeView;

	String blogTitle;
	String blogContent;
	/**
	 * When 1, the content paragraph is not shown. ShareBlogContent launches this screen with from
	 * set to 1 and null content.
	 */
	private int fromType;

	final void bindShareText() {
		String text = getUserName() + " 分享日志 " + blogTitle;
		SpannableString ss = new SpannableString(text);
		int end = getUserName().length();
		Methods.setTextSpan(ss, getResources().getColor(R.color.navy_blue2),
				0, end, new BlogSharerClickListener(this));
		// The separator " 分享日志 " is six characters, so with a user name of length 3 the title span
		// starts at 9.
		int start = end + " 分享日志 ".length();
		end = start + blogTitle.length();
		Methods.setTextSpan(ss, getResources().getColor(R.color.navy_blue2),
				start, end, new BlogTitleClickListener(this));
		titleView.setText(ss, TextView.BufferType.SPANNABLE);
		// Needed for the sharer and title spans to react to taps.
		titleView.setMovementMethod(LinkMovementMethod.getInstance());
		text = "评论" + getCommentCount();
		commentCountView.setText(text);
		// Otherwise contentView keeps whatever visibility the layout gives it.
		if (fromType != 1 && blogContent != null && !blogContent.equals("")) {
			contentView.setText(blogContent);
			contentView.setVisibility(View.VISIBLE);
		}
		// ShareBlogContent passes a null time, so in that case time and icon are left unset.
		if(getTime() != null && !getTime().equals("")){
			timeView.setText(getTime());
			iconView.setImageResource(R.drawable.newsfeed_blog_icon_new);
		}
	}

	@Override
	protected final void refreshCommentCount() {
		String comment = "评论" + getCommentCount();
		commentCountView.setText(comment);
	}

	@Override
	protected final View createHeaderView() {
		LinearLayout layout = (LinearLayout) (getLayoutInflater()
				.inflate(R.layout.k_comment_header_template, null));

		headImage = (ImageView) layout.findViewById(R.id.head_img);

		initHeadView(headImage);

		titleView = (TextView) layout.findViewById(R.id.title);
		contentView = (TextView) layout.findViewById(R.id.content);

		commentCountView = (TextView) layout.findViewById(R.id.count);

		iconView = (ImageView) layout.findViewById(R.id.icon);
		
		timeView = (TextView) layout.findViewById(R.id.time);

		bindShareText();
		loadHeadImage(headImage);

		return layout;
	}

	@Override
	protected final void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {		
			setUserName(intent.getStringExtra("user_name"));
			setUid(intent.getLongExtra("uid", 0L));
			setSourceId(intent.getLongExtra("sourceId", 0L));
			setTime(intent.getStringExtra("time"));
			blogTitle = intent.getStringExtra("title");
			blogContent = intent.getStringExtra("content");
			// Defaults to 0, which shows the content when it is present.
			fromType = intent.getIntExtra("from", 0);
			setType(intent.getIntExtra("type",0));

			BlogCommentsResponse callback = new BlogCommentsResponse(this);

			 // The trailing arguments differ from the album and link screens, which pass 1, -1,
			 // -1, -1.
			 ServiceClient.requestShare(getUid(), getSourceId(), getType(), 1, 0, 0, 1, callback);
		}
	}
	
	/**
	 * Keys must match readIntentExtras. The content is displayed only when from is not 1.
	 */
	public static void launch(Activity activity, final String userName, final long uid,
			final long sourceId, final String title, final String time, final String content,
			final int from, final int type) {

		Intent intent = new Intent(activity, ShareBlogComment.class);
		intent.putExtra("uid", uid);
		intent.putExtra("sourceId", sourceId);
		intent.putExtra("title", title);
		intent.putExtra("user_name", userName);
		intent.putExtra("time", time);
		intent.putExtra("content", content);
		intent.putExtra("from", from);
		intent.putExtra("type", type);
		
		activity.startActivity(intent);

	}
}
