package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Hands a saved message to the chat screen that is open for its session (Variables.chatListAdapters,
 * keyed by the session id), on the main thread. With no screen open for the session nothing is
 * shown; the message is already in the database.
 */
public class ChatMessageDispatcher {

    private static ChatMessageDispatcher instance;

    private ChatMessageDispatcher() {
    }

    public static synchronized ChatMessageDispatcher getInstance() {
        if (instance == null) {
            instance = new ChatMessageDispatcher();
        }
        return instance;
    }

    public void dispatch(final MessageHistory history) {
        if (history == null || history.sessionId == null) {
            return;
        }
        long sessionId;
        try {
            sessionId = Long.parseLong(history.sessionId);
        } catch (NumberFormatException e) {
            return;
        }
        final ChatListAdapter adapter = Variables.chatListAdapters.get(sessionId);
        if (adapter == null) {
            return;
        }
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.addMessageToListView(new ChatMessageModel(history), true);
            }
        });
    }
}
