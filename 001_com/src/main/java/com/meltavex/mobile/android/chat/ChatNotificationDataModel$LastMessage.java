/*
 * Holds the latest message of one chat session: sender name, text, time, session id and how many
 * of its messages are unread. ChatNotificationDataModel creates one per session and updates it
 * through the public setters as new messages arrive.
 */
package com.meltavex.mobile.android.chat;

class ChatNotificationDataModel$LastMessage {
    public String name;
    public long timestamp;
    public String content;
    /**
     * A new entry starts at one unread message, and ChatNotificationDataModel raises it through
     * setUnreadCount for each further message in the same session.
     */
    private int unreadCount = 1;
    public long sessionId;
    private ChatNotificationDataModel owner;
    public ChatNotificationDataModel$LastMessage(
            ChatNotificationDataModel owner,
            int unreadCount, 
            String name, 
            String content,
            long timestamp, 
            long sessionId) {
        this.name = name;
        this.timestamp = timestamp;
        this.content = content;
        this.sessionId = sessionId;
    }
    
    private void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    private long getSessionId() {
        return sessionId;
    }

    private String getContent() {
        return content;
    }

    public final long getTimestamp() {
        return timestamp;
    }
    
    public final void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
    
    public final  void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public final void setContent(String content) {
        this.content = content;
    }

    public final int getUnreadCount() {
        return unreadCount;
    }
    
    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
