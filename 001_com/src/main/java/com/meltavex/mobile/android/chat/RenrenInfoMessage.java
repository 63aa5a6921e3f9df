/*
 * Dispatches a saved info message that has an id, and on an alert notifies the session observer
 * whose key is the alert's id parsed as a long.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.message.InfoMessageAction;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.utils.Variables;

public class RenrenInfoMessage extends InfoMessageAction {
    @Override
    public final void onInfoSaved(MessageHistory message) {
        if (null != message && null != message.getId()) {
            ChatMessageDispatcher.getInstance().dispatch(message);
        }
    }

    @Override
    public final void onAlertReceived(String rid) {
        // rid must be a decimal long; any other text makes Long.parseLong throw a
        // NumberFormatException.
        if (Variables.sessionObservers.containsKey(Long.parseLong(rid))) {
            Variables.sessionObservers.get(Long.parseLong(rid)).notifyChanged();
        }
    }
}
