package com.meltavex.mobile.android.network.talk.eventhandler;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

/**
 * Order matters, because the ordinal is sent as Message.what and indexes values().
 */
public enum EventType {

    DB(new DBEvent());

    final AbstractEvent mEvent;

    private EventType(AbstractEvent event) {
        mEvent = event;
    }
}
