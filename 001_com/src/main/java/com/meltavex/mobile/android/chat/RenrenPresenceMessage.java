/*
 * Passes saved presence messages to the shared ChatMessageDispatcher, but only those that have an
 * id.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.message.PresenceMessageAction;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

public class RenrenPresenceMessage extends PresenceMessageAction {
    @Override
    public final void onInfoSaved(MessageHistory message) {
        // getId is called on message directly, so message must be non-null; a null id returns
        // without dispatching.
        if (null == message.getId()) {
            return;
        }
        ChatMessageDispatcher.getInstance().dispatch(message);
    }
}
