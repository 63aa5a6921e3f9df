/*
 * Receives the live-room-state broadcast, takes the LiveRoomState out of its extras and passes it
 * to a single listener. The listener is fixed at construction: either given directly, or built
 * from a Handler.Callback that gets the state inside a Message. The no-argument constructor leaves
 * the listener null, so received states are dropped. On receive, only onLiveRoomStateUpdate is
 * called.
 */
package com.meltavex.mobile.android.live.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.live.LiveRoomState;

public class LiveRoomInfoReceiver extends BroadcastReceiver {

    /**
     * onReceive acts only on this action and returns early for every other action.
     */
    public static final String ACTION_LIVE_ROOM_INFO_CHANGED = "com.meltavex.mobile.android.live_room_info_changed";
    public static final String EXTRA_LIVE_ROOM_STATE = "live_room_state";

    public static final String LOG_TAG = "LiveRoomInfoReceiver";
    private IUpdateLiveRoomInfo updateListener;

    public interface IUpdateLiveRoomInfo {
        void onLiveRoomStateUpdate(LiveRoomState state);

        /** Same as onLiveRoomStateUpdate; a listener may take the state here instead. */
        default void onRoomInfoUpdate(LiveRoomState state) {
            onLiveRoomStateUpdate(state);
        }
    }

    public LiveRoomInfoReceiver() {
    }

    public LiveRoomInfoReceiver(IUpdateLiveRoomInfo updateLiveRoomInfo) {
        updateListener = updateLiveRoomInfo;
    }

    /**
     * Each state reaches the callback as a Message whose obj is the LiveRoomState.
     */
    public LiveRoomInfoReceiver(final Handler.Callback callback) {
        // The lambda supplies only the abstract onLiveRoomStateUpdate. handleMessage is called
        // directly, so it runs on the thread that runs onReceive, not through a Handler queue.
        // Message.obtain gives a reset Message, so its what field is 0.
        updateListener = (LiveRoomState state) -> {
            Message message = Message.obtain();
            message.obj = state;
            callback.handleMessage(message);
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || !intent.getAction().equals(LiveRoomInfoReceiver.ACTION_LIVE_ROOM_INFO_CHANGED)) {
            return;
        }
        // The state must be serialized under EXTRA_LIVE_ROOM_STATE. When that extra is absent,
        // getSerializable gives null and the broadcast is dropped.
        LiveRoomState state = (LiveRoomState) intent.getExtras().getSerializable(EXTRA_LIVE_ROOM_STATE);
        if (state == null) {
            return;
        }

        // The field is read once, so the null check and the call use the same listener.
        IUpdateLiveRoomInfo listener = updateListener;
        if (listener != null) {
            listener.onLiveRoomStateUpdate(state);
        }
    }

}
