/*
 * Abstract adapter for RoomUserService.EnterRoomResponse. All five enter-room callbacks are final
 * and empty, so subclasses cannot override them and every enter-room event is ignored.
 */
package com.meltavex.mobile.android.live.service;

import android.os.Bundle;

public abstract class RoomService implements RoomUserService.EnterRoomResponse {

    @Override
    public final void onEnterRoomEnd() {

    }
    
    @Override
    public final void onEnterRoomSuccess(Bundle bundle) {

    }
    
    @Override
    public final void onEnterRoomFailed(String data) {

    }

    @Override
    public final void onEnterRoomStart() {

    }

    @Override
    public final void onEnterRoomError(String data) {

    }
}
