/*
 * Binds the chat row that announces a cancelled offline group activity. It clears the click
 * listener on the item layout and sets a long-press handler there. It themes the bubble background
 * by direction, received or sent. It then fills in the title, subject, start time and location
 * from data1, data2 and data5 of the message history, and shows an empty location as a placeholder
 * string instead of a blank.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;

/**
 *聊天面板中线下活动取消通知的view
 */
public class ChatItemFacade_LBSGroupCancelActivity extends ChatItemFacade{

	@Override
	protected final void bindContent(View v, final ChatMessageModel message, final ChatListAdapter adapter) {

		MessageHistory  historyMessage = message.getMessageHistory();
		final View linearLayout = v.findViewById(R.id.news_item_image_layout);
		// A null click listener leaves only the long press active on this layout.
		linearLayout.setOnClickListener(null);
		linearLayout.setOnLongClickListener(new ChatItemFacade.OnGroupActivityLongClickImpl(adapter,message));
		if(message.isReceived()){
			// findViewById on the layout returns the layout itself, since it carries that id, so
			// the theme applies to the same view.
			ThemeManager.getInstance().applyResource(linearLayout.findViewById(R.id.news_item_image_layout), "setBackgroundDrawable", R.drawable.chatfrom_bg_normal, Drawable.class) ;
		}else{
			ThemeManager.getInstance().applyResource(linearLayout.findViewById(R.id.news_item_image_layout), "setBackgroundDrawable", R.drawable.chatto_bg_normal, Drawable.class) ;
		}
		final String subject = historyMessage.data1;
		String startTimeText = historyMessage.data2;
		String locationText = historyMessage.data5;
		Methods.log("subject " + subject + " time " + startTimeText + " location " + locationText);
		final TextView groupName = (TextView) linearLayout.findViewById(R.id.group_name);
		final TextView startTime = (TextView) linearLayout.findViewById(R.id.start_time);
		final TextView location = (TextView) linearLayout.findViewById(R.id.location);
		TextView news_item_title = (TextView) linearLayout.findViewById(R.id.news_item_title);
		news_item_title.setText(RenrenApplication.getContext().getString(R.string.group_activity_cancel_notice));
		ImageView iv = (ImageView) linearLayout.findViewById(R.id.news_item_image);
		groupName.setText(subject);
		startTime.setText(startTimeText);
		location.setText(locationText);
		linearLayout.setVisibility(View.VISIBLE);
		iv.setVisibility(View.VISIBLE);
		// An empty or null location shows the placeholder text "无" rather than an empty field.
		if(TextUtils.isEmpty(locationText)){
			location.setText("无");
		}else{
			location.setText(locationText);
		}
	
	}
	
	

}
