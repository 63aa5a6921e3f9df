/*
 * Binds a chat card announcing photos uploaded to a group, laying out the thumbnails in a custom
 * image view and showing a formatted notice built from data2 and data1. The image view needs its
 * parent's width. That width is only known after layout, so the message is set once right away and
 * again from a one-shot global layout listener after the width is stored. Sent and received
 * messages get different backgrounds, and only sent ones recolour the notice text.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_LBSGroupUploadPhoto extends ChatItemFacade {

	@Override
	protected final void bindContent(View convertView, final ChatMessageModel model, final ChatListAdapter adapter) {
		final MessageHistory messageHistory = model.getMessageHistory();


		// This layout is the container for both the photo strip and the notice text, and it also
		// owns the click listener and the layout listener.
		final LinearLayout lbs_group_upload_photo_layout = (LinearLayout) convertView
				.findViewById(R.id.lbs_group_upload_photo_layout);

		if(model.isReceived()) {
			ThemeManager.getInstance().setThemeAttr(lbs_group_upload_photo_layout, "setBackgroundDrawable", R.drawable.chat_invite_receive_bg, Drawable.class);
		} else {
			ThemeManager.getInstance().setThemeAttr(lbs_group_upload_photo_layout, "setBackgroundDrawable", R.drawable.chat_invite_send_bg, Drawable.class);
		}
		final ChatItemFacade_LBSGroupUploadPhoto_Image group_upload_photos_image = (ChatItemFacade_LBSGroupUploadPhoto_Image) lbs_group_upload_photo_layout
				.findViewById(R.id.group_upload_photos_image);

		// Each bind registers a new listener, and the listener removes itself on its first
		// callback, so it runs once per bind after the layout has been measured.
		lbs_group_upload_photo_layout
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								lbs_group_upload_photo_layout
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								int w = lbs_group_upload_photo_layout.getMeasuredWidth();
								// setParentWidth is static, so the measured width is shared by
								// every instance of the image view, not only the one in this row.
								ChatItemFacade_LBSGroupUploadPhoto_Image.setParentWidth(w);
								group_upload_photos_image
										.setMessage(messageHistory);

							}
						});

		// This immediate call lays out the images with whatever width was stored last, and the
		// layout listener repeats it once this row's own width is known.
		group_upload_photos_image.setMessage(messageHistory);
		lbs_group_upload_photo_layout.setVisibility(View.VISIBLE);
		lbs_group_upload_photo_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Consumes the click without further action.
			}
		});
		TextView lbs_group_upload_info_view = (TextView) lbs_group_upload_photo_layout
				.findViewById(R.id.lbs_group_upload_info_view);
		// The notice format receives data2 as its first argument and data1 as its second, so
		// swapping the message fields would swap them in the text.
		String notice_string = RenrenApplication
				.getContext()
				.getString(R.string.lbs_group_upload_photos_message_notice,
						messageHistory.data2, messageHistory.data1);
		// Only sent messages set the notice colour to the chat time colour; received messages
		// leave the text colour unchanged.
		if(!model.isReceived()) {
			lbs_group_upload_info_view.setTextColor(ThemeManager.getInstance().getResources().getColor(R.color.chat_room_time_color));
		}
		lbs_group_upload_info_view.setText(notice_string);
	}
}
