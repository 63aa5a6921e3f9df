package com.meltavex.mobile.android.network.talk.db;

/**
 * Kind of a group room. Stored by name.
 */
public enum RoomType {
    FRESH_MAN_GROUP, DISCUESSION_GROUP
}
