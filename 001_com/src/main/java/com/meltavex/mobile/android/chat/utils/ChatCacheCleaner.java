/*
 * Empties the static session list held by the chat session content fragment; clean just delegates
 * to clearCache.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatSessionContentFragment;

/**
 * 用于清理聊天中缓存数据
 * */
public class ChatCacheCleaner {

	/**
	 * 清除消息列表的缓存
	 */
	public static void clean() {
		clearCache();
	}

	public static void clearCache() {
		ChatSessionContentFragment.sessionList.clear();
	}
}
