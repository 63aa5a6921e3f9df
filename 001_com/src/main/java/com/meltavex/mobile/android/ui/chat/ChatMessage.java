package com.meltavex.mobile.android.ui.chat;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One chat message. direction 0 is a message from the other user, any other value one sent by
 * this user. showHeader and showDate are set by ChatListAdapter from the message before it.
 */
public class ChatMessage {

    public String content;
    public int direction;
    public long time;
    /** Name of the other user of the conversation. */
    public String name;
    /** Id of the other user of the conversation. */
    public long uid;
    /** Server id of the message, -1 while it has none (a message read from history or unsent). */
    public int messageId;
    public String headUrl;
    /** The name shown above a received message. */
    public String senderName;
    public boolean showHeader;
    public boolean showDate;
    public boolean sendFailed;

    public ChatMessage(String content, int direction, long time, String name, long uid, int messageId,
            String headUrl) {
        this.content = content;
        this.direction = direction;
        this.time = time;
        this.name = name;
        this.uid = uid;
        this.messageId = messageId;
        this.headUrl = headUrl;
        this.senderName = name;
    }

    /**
     * Whether both times (milliseconds) fall in the same minute.
     */
    public static boolean isSameMinute(long time1, long time2) {
        return time1 / 60000L == time2 / 60000L;
    }

    /**
     * The body of the send request: the already encoded text and the send time.
     */
    public String buildRequestContent(String encodedContent) {
        JsonObject body = new JsonObject();
        body.put("content", encodedContent);
        body.put("time", time);
        return body.toJsonString();
    }

    /**
     * The parameters of the send request: the receiver's id and name.
     */
    public JsonObject buildRequestParams() {
        JsonObject params = new JsonObject();
        params.put("to_id", uid);
        params.put("to_name", name);
        return params;
    }
}
