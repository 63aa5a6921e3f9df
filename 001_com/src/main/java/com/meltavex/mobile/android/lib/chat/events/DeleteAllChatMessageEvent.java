/*
 * Carries a single chat id as the whole payload of this event.
 */
package com.meltavex.mobile.android.lib.chat.events;

public class DeleteAllChatMessageEvent {
    public String chatId;
}
