package com.meltavex.mobile.android.live.recorder;

import android.view.SurfaceView;

import com.meltavex.mobile.android.live.LiveRoomInfo;

/**
 * Gives recorder code the room info, recorder config and preview surface.
 */
public interface ILiveRecorderContext {
    LiveRoomInfo getRoomInfo();

    LiveRecorderConfig getRecorderConfig();
    
    SurfaceView getPreviewView();

    /** Hands a recorder or caller event to the live-connect (link) logic; nothing by default. */
    default void dispatchToConnection(int what, Object... objs) {
    }
}
