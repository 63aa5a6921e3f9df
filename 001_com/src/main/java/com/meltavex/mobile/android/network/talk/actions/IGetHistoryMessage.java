/*
 * Callbacks for loading a page of history; MessageUtils calls only onMessagesLoaded and
 * onLoadFailed.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

import java.util.List;

public interface IGetHistoryMessage {
	/** 开始加载 */
	default void onLoadStart() {
	}

	/** 取到一页历史消息；实现onMessagesLoaded或onGetHistoryMessage之一即可 */
	default void onMessagesLoaded(List<MessageHistory> messages) {
		// If an implementation overrides neither of this pair, the two defaults call each other
		// until the stack overflows; the failure pair below behaves the same.
		onGetHistoryMessage(messages);
	}

	default void onGetHistoryMessage(List<MessageHistory> messages) {
		onMessagesLoaded(messages);
	}

	/** 加载失败；实现onLoadFailed或onGetHistoryFail之一即可 */
	default void onLoadFailed() {
		onGetHistoryFail();
	}

	default void onGetHistoryFail() {
		onLoadFailed();
	}

	/** 没有更多历史 */
	default void onLoadEmpty() {
	}
}
