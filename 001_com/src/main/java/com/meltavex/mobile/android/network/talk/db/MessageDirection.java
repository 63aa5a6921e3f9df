package com.meltavex.mobile.android.network.talk.db;

/**
 * Whether a message was received from the server or sent to it. Stored by name.
 */
public enum MessageDirection {
    RECV_FROM_SERVER, SEND_TO_SERVER
}
