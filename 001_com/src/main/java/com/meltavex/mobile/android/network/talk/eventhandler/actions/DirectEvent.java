/*
 * Handles IMessage events that have no reply tracking or timeouts: status 2 sends the message
 * through ConnectionManager, 3 and 4 only report status, and other codes are ignored.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.messagecenter.ConnectionManager;

public class DirectEvent extends AbstractEvent {

	@Override
    public final void handleMessage(Message msg) {

    	IMessage<?> message = (IMessage<?>) msg.obj;

        switch (msg.arg1) {
            // There is no break, so after sending, case 2 falls through and the message is also
            // told status 2.
            case 2:
                ConnectionManager.sendMessage(message);
            case 3:
            case 4:
                message.setStatus(msg.arg1);
            default:
                return;
        }
    }
}
