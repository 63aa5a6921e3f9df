/*
 * Ties each kind of event to the one AbstractEvent that handles it. Declaration order fixes each
 * ordinal, and the ordinal is what travels in msg.what.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DirectEvent;

public enum EventType {

    DB(new DBEvent()),
    ACTION(new ActionEvent()),
    DIRECT(new DirectEvent()),
    CONNECTION(new ConnectionEvent());

    /**
     * Each handler is created once with its constant and shared by every message of that type.
     */
    final AbstractEvent mEvent;

    private EventType(AbstractEvent event) {
        mEvent = event;
    }
}
