/*
 * Passes received group chat messages on: each saved history that has an id goes to the shared
 * ChatMessageDispatcher. A session update notifies the observer registered for that group id in
 * Variables.sessionObservers, if there is one.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.message.RecvGroupChatMessage;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class RenrenGroupChatMessage extends RecvGroupChatMessage {
    @Override
    public final void onHistoriesSaved(List<MessageHistory> histories) {
        // A null or empty list does nothing. A null entry, or one whose id is null, is skipped, so
        // only rows with an id are dispatched.
        if (histories != null && !histories.isEmpty()) {
            for (final MessageHistory history : histories) {
                if (null != history && null != history.getId()) {
                    new StringBuilder("Group MESSAGE----").append(history.data0);
                    ChatMessageDispatcher.getInstance().dispatch(history);
                }
            }
        }
    }

    @Override
    public final void onSessionUpdate(long groupId) {
        // Ids with no registered observer are ignored.
        if (Variables.sessionObservers.containsKey(groupId)) {
            Variables.sessionObservers.get(groupId).notifyChanged();
        }
    }
}
