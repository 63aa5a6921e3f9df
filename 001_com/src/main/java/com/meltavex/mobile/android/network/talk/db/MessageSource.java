package com.meltavex.mobile.android.network.talk.db;

/**
 * Where a message (or a session) belongs: a single chat or a group; OFFLINE and
 * ONLINE_CONFIRM_UNREAD mark received messages fetched after being offline or still to confirm.
 * Stored by name.
 */
public enum MessageSource {
    SINGLE, GROUP, OFFLINE, ONLINE_CONFIRM_UNREAD
}
