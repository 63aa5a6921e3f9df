/*
 * Passes received one-to-one chat messages on: each saved history that has an id goes to
 * ChatMessageDispatcher. A session update notifies the observer registered for that session id in
 * Variables.sessionObservers, if there is one.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.message.RecvSingleChatMessage;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class RenrenSingleChatMessage extends RecvSingleChatMessage {

    @Override
    public final void onHistoriesSaved(List<MessageHistory> histories) {
        // A null or empty list returns at once.
        if (histories == null || histories.isEmpty()) {
            return;
        }
        for (final MessageHistory history : histories) {
            // Each entry is dereferenced without a check, so entries must be non-null; those whose
            // id is null are skipped.
            if (history.getId() != null) {
                new StringBuilder("ON RECV MESSAGE----").append(history.data0);
                ChatMessageDispatcher.getInstance().dispatch(history);
            }
        }
    }

    @Override
    public final void onSessionUpdate(long sessionId) {
        // Session ids with no registered observer are ignored.
        if (Variables.sessionObservers.containsKey(sessionId)) {
            Variables.sessionObservers.get(sessionId).notifyChanged();
        }
    }

}
