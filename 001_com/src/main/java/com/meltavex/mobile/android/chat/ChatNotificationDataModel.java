/*
 * Keeps the state behind a chat notification: a summary of the newest message (name, content,
 * time, session) and a total unread count. It also keeps one LastMessage per session in a map
 * keyed by the session id as a string. A list of session ids runs from least to most recently
 * updated. updateSession adds a message and moves its session to the end of that list.
 * removeSession drops a session, subtracts its unread count and restores the summary from the
 * session now last in the list. Every method synchronizes on the instance, so these fields change
 * together.
 */
package com.meltavex.mobile.android.chat;

import java.util.ArrayList;
import java.util.HashMap;

//////////////////////////////////////////////////////
// 聊天信息通知的数据模型
//////////////////////////////////////////////////////
public class ChatNotificationDataModel {
	private String name = "";
	private String content = "";
	public int unreadCount;
	private long timestamp;
	private long sessionId;
	/**
	 * Keys are String.valueOf(sessionId), so every lookup must convert the long id the same way or
	 * it will miss the entry.
	 */
	private HashMap messages = new HashMap();
	private ChatNotificationDataModel$LastMessage lastMessage;
	/**
	 * Holds boxed Long ids; the last element is the session updated most recently.
	 */
	private ArrayList sessionIds = new ArrayList();

	/**
	 * 更新聊天信息的通知，在收到新信息时使用
	 * @param sessionId
	 * @param msgContent
	 * @param name
	 * @param time
	 */
	public final synchronized void updateSession(
			long sessionId, 
			String msgContent, 
			String name, 
			long time) {

		this.name = name;
		content = msgContent;
		timestamp = time;
		this.sessionId = sessionId;
		// 记录现在聊天信息
		if (sessionIds.contains(sessionId)) {
			sessionIds.remove(sessionId);
		}
		sessionIds.add(sessionId);
		// 获取该会话的最近一条信息
		lastMessage = (ChatNotificationDataModel$LastMessage) messages.get(String.valueOf(sessionId));
		// 不管是新会话还是旧会话，增加一条未读信息
		++unreadCount;
		this.name = name;
		if (lastMessage == null) {
			// 没有存在的会话则放入最新的会话
			lastMessage =
				new ChatNotificationDataModel$LastMessage(
					this, 
					1, 
					name, 
					msgContent, 
					time, 
					sessionId);
			messages.put(String.valueOf(sessionId), lastMessage);
		} else {
			// 已经存在聊天会话
			int mCount = lastMessage.getUnreadCount();
			lastMessage.setName(name);
			lastMessage.setUnreadCount(mCount + 1);
			lastMessage.setTimestamp(time);
			lastMessage.setContent(msgContent);
			messages.put(String.valueOf(sessionId), lastMessage);
		}
	}
	
	/**
	 * 当前是否有多个会话
	 * @return
	 */
	public final synchronized boolean hasMultipleSessions() {
		return messages.size() > 1;
	}
	
	/**
	 * 获取姓名
	 */
	public final synchronized String getName() {
		return this.name;
	}
	
	/**
	 * 获取聊天的文本信息
	 */
	public final synchronized String getContent() {
		return this.content;
	}
	
	/**
	 * 设置未读信息条数
	 */
	private synchronized void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * 获取未读信息条数
	 * @return
	 */
	public final synchronized int getUnreadCount() {
		return this.unreadCount;
	}

	/**
	 * 获取最近一条聊天时间
	 * @return
	 */
	public final synchronized long getTimestamp() {
		return timestamp;
	}

	/**
	 * 获取聊天sessionId
	 * @return
	 */
	public final synchronized long getSessionId() {
		return sessionId;
	}

	private synchronized void setName(String name) {
		this.name = name;
	}

	private synchronized void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	private synchronized void setContent(String content) {
		this.content = content;
	}

	private synchronized void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	
	/**
	 * 删除会话时候调用
	 * @param sessionId
	 */
	public final synchronized void removeSession(long sessionId) {
		// Passing a long boxes it and selects remove(Object), so this removes the id by value, not
		// by index.
		sessionIds.remove(sessionId);
        // 获取本地的最后一条消息
        ChatNotificationDataModel$LastMessage messages = (ChatNotificationDataModel$LastMessage) this.messages.get(String.valueOf(sessionId));
        this.messages.remove(String.valueOf(sessionId));
        if (messages != null) {
            // Example: session 5 with two unread and session 7 with one give a total of 3;
            // removing 5 leaves 1, and the summary is then taken from session 7.
            unreadCount -= messages.getUnreadCount();
            this.messages.remove(String.valueOf(sessionId));
            if (sessionIds.size() > 0) {
                long lastKey = (long) sessionIds.get(sessionIds.size() - 1);
                ChatNotificationDataModel$LastMessage mMessages = (ChatNotificationDataModel$LastMessage) this.messages.get(String.valueOf(lastKey));
                if (mMessages != null) {
                    this.name = mMessages.name;
                    this.content = mMessages.content;
                    this.timestamp = mMessages.timestamp;
                    this.sessionId = mMessages.sessionId;
                }
            }
        }
	}

	/**
	 * 是否有会话
	 * @return
	 */
	public final synchronized boolean hasSessions() {
		return messages.size() > 0;
	}

	public final synchronized HashMap getMessages() {
		return messages;
	}	
	
	/**
	 * 清空所有会话
	 */
	public final synchronized void clear() {
		this.sessionId = 0L;
		this.name = "";
		this.content = "";
		this.timestamp = 0L;
		this.sessionId = 0L;
		this.unreadCount = 0;
		messages.clear();
	}
	
}
