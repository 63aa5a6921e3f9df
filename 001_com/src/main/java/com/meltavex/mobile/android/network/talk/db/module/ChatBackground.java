/*
 * ORM entity for the chat_background table, which holds at most one row per session_id. A row with
 * session_id "-1" holds the background for all chats. querySessionBackgroundPath reads the
 * session's row and the global row in one query, prefers the session's own path, falls back to the
 * global one and returns an empty string when neither row exists.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;

import java.util.List;

@Table("chat_background")
public class ChatBackground extends Model {

    /**
     * Sentinel session id; a row stored with it acts as the fallback for every chat.
     */
    public final static String ALL_SESSION_BACKGROUND_ID = "-1";

    @Column(value = "session_id", unique = true, notNull = true)
    public String sessionId;      // -1 代表所有聊天的background,

    @Column("background_path")
    public String backgroundPath;

    @Override
    public String toString() {
        return "ChatBackground{" + "session_id='" + sessionId + '\''
                + ", background_path=" + backgroundPath + '}';
    }

    @Override
    public ChatBackground clone() {
        // Shallow copy; returns null after printing the stack trace if super.clone throws
        // CloneNotSupportedException.
        try {
            return (ChatBackground) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询指定会话的背景 如果指定会话没有背景,则返回全局会话的背景
     * 如果指定ID 和 全局ID都没有,则返回空字符串
     */
    public static String querySessionBackgroundPath(long chatId) {

        ChatBackground chatBg = null;
        ChatBackground allSessionBg = null;
        // A single query fetches both candidates: for chatId 42 it can return the rows "42" and
        // "-1".
        List<ChatBackground> backList = new Select().from(ChatBackground.class).where("session_id = ? or session_id = ?", chatId, ALL_SESSION_BACKGROUND_ID).execute();
        if (backList != null) {
            for (ChatBackground background : backList) {
                // sessionId is a String, so chatId is turned into text before comparing; the order
                // of the rows in the list does not matter.
                if (String.valueOf(chatId).equals(background.sessionId)){
                    chatBg = background;
                } else if (ALL_SESSION_BACKGROUND_ID.equals(background.sessionId)) {
                    allSessionBg = background;
                }
            }
        }



        // The session's own background wins over the global one, even when the global row was read
        // later.
        if (chatBg != null) {
            return chatBg.backgroundPath;
        } else if (allSessionBg != null) {
            return allSessionBg.backgroundPath;
        }
        return  "";
    }
}
