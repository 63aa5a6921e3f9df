/*
 * Holder for one tag, which onSuccess fills with id, title and state 0.
 */
package com.meltavex.mobile.android.live.preview;

class LivePreRoomActivity$LiveRoomTag {

    public int id;

    public String title;

    int state;

    private LivePreRoomActivity activity;

    private long timestamp;

    LivePreRoomActivity$LiveRoomTag(LivePreRoomActivity activity) {

    }

    ;
}
