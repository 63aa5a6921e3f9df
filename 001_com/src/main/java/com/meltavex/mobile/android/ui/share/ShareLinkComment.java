/*
 * Comment screen for a shared link, on the same header template as the album and blog screens.
 * readIntentExtras reads the share ids, the link title and description, and the share URL from the
 * intent, then requests the comments. createHeaderView inflates the header and calls bindShareText
 * to build the clickable "user 分享链接 title" line and fill count, description and time.
 * refreshCommentCount later rewrites the count label.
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

public class ShareLinkComment extends ShareCommentActivity {
	private ImageView headImage;
	private TextView titleView;
	private TextView contentView;
	private ImageView iconView;
	private TextView commentCountView;
	private TextView timeView;

	String linkTitle;
	/**
	 * Optional description, shown under the title only when it is non-empty.
	 */
	String linkContent;

	final void bindShareText() {
		String text = getUserName() + " 分享链接 " + linkTitle;
		SpannableString ss = new SpannableString(text);
		int end = getUserName().length();
		Methods.setTextSpan(ss, getResources().getColor(R.color.navy_blue2),
				0, end, new LinkSharerClickListener(this));
		// " 分享链接 " is six characters long. With a user name of length 4, the title span runs from
		// 10 to 10 plus the title length.
		int start = end + " 分享链接 ".length();
		end = start + linkTitle.length();
		Methods.setTextSpan(ss, getResources().getColor(R.color.navy_blue2),
				start, end, new LinkTitleClickListener(this));
		titleView.setText(ss, TextView.BufferType.SPANNABLE);
		// Lets the sharer and title spans receive taps.
		titleView.setMovementMethod(LinkMovementMethod.getInstance());
		text = "评论" + getCommentCount();
		commentCountView.setText(text);
		if(linkContent!=null&&!linkContent.equals("")){
		    contentView.setText(linkContent);
		    contentView.setVisibility(View.VISIBLE);
		}
		// Time and link icon appear only when a non-empty time was passed.
		if(getTime() != null && !getTime().equals("")){
			timeView.setText(getTime());
			iconView.setImageResource(R.drawable.newsfeed_link_icon);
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
			// Of the three comment screens, only this one reads a share_url extra, and it hands it
			// to the base class.
			setShareUrl(intent.getStringExtra("share_url"));	
			linkTitle = intent.getStringExtra("title");			
			linkContent = intent.getStringExtra("content");
			setType(intent.getIntExtra("type",0));

			LinkCommentsResponse callback = new LinkCommentsResponse(this);

			// Same trailing arguments as the album screen, unlike the blog screen's 0, 0, 1.
			ServiceClient.requestShare(getUid(), getSourceId(), getType(),
			 1, -1, -1, -1, callback);
		}
	}
	
	/**
	 * Keys mirror readIntentExtras, with the link URL under "share_url".
	 */
	public static void launch(Activity activity, final String userName, final long uid,
			final long sourceId, final String title, final String time, final String content,
			final String url,final int type) {

		Intent intent = new Intent(activity, ShareLinkComment.class);
		intent.putExtra("uid", uid);
		intent.putExtra("sourceId", sourceId);
		intent.putExtra("title", title);
		intent.putExtra("user_name", userName);
		intent.putExtra("time", time);
		intent.putExtra("content", content);
		intent.putExtra("share_url", url);
		intent.putExtra("type", type);
		
		activity.startActivity(intent);

	}
}
