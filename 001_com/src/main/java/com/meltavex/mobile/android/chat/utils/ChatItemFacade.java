package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

/**
 * Binds one message type into a chat row. bindView drops the listeners a recycled row kept from
 * its previous message, then lets the type bind its content.
 */
public abstract class ChatItemFacade {

	public void bindView(View itemView, ChatMessageModel model, ChatListAdapter adapter) {
		clearListeners(itemView);
		bindContent(itemView, model, adapter);
	}

	protected abstract void bindContent(View itemView, ChatMessageModel model, ChatListAdapter adapter);

	/**
	 * Recycled rows keep the click handlers of the message they showed before.
	 */
	public void clearListeners(View itemView) {
		itemView.setOnClickListener(null);
		itemView.setOnLongClickListener(null);
	}

	/**
	 * Long press on a group activity (or gift) row opens the adapter's normal message menu.
	 */
	public static class OnGroupActivityLongClickImpl implements View.OnLongClickListener {
		private final ChatListAdapter adapter;
		private final ChatMessageModel message;

		public OnGroupActivityLongClickImpl(ChatListAdapter adapter, ChatMessageModel message) {
			this.adapter = adapter;
			this.message = message;
		}

		@Override
		public boolean onLongClick(View view) {
			adapter.showNormalMenu(message);
			return true;
		}
	}
}
