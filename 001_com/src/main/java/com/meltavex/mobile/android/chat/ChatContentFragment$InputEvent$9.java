/*
 * Click listener for the video button of the chat input panel. A new member of a fresh-man group
 * who has not joined is stopped with a toast. On SDK 14 or higher it shows a list dialog whose
 * taps go to InputEvent$9$1. On older SDKs it opens the gallery in video mode directly.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$InputEvent$9 implements View.OnClickListener {
	final ChatContentFragment$InputEvent event;

	ChatContentFragment$InputEvent$9(ChatContentFragment$InputEvent event) {
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		// Blocks only when all four checks hold. A group chat with a null room, or a room of
		// another type, passes straight through.
		if ((event.fragment.messageSource == MessageSource.GROUP) && (event.fragment.room != null) && (event.fragment.room.roomType == RoomType.FRESH_MAN_GROUP) && (!event.fragment.room.lbsgroupHasJoined)) {
			Methods.showToast(R.string.chat_group_need_join, false);
			return;
		}
		// Returns after showing the dialog, so the gallery code below runs only on SDKs below 14.
		if (Methods.isSdkAtLeast(14)) {
			RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(event.fragment.activity);
			String[] items = event.fragment.activity.getResources().getStringArray(2130903047);
			ChatContentFragment$InputEvent$9$1 itemClickListener = new ChatContentFragment$InputEvent$9$1(this);
			// The index of the tapped entry in the string array becomes the position that
			// InputEvent$9$1.onItemClick switches on.
			builder.setItems(items, itemClickListener).create().show();
			return;
		}
		// This request uses the same extras and request code 300 as case 1 of InputEvent$9$1, so
		// the fragment handles both results the same way.
		StatisticsManager.logEvent(null, "7", null);
		Intent intent = new Intent(event.fragment.activity, GalleryActivity.class);
		intent.putExtra("select_video_from", 1);
		intent.putExtra("gallery_filter_mode", 3);
		event.fragment.startActivityForResult(intent, 300);
		AnimationManager.applyAnimation(event.fragment.activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
	}
}
