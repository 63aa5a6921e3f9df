/*
 * Applies room state updates to the live recorder screen. Each message carries a LiveRoomState.
 * Room-info states reset the state panel, update the message counter, refetch users and reload
 * like info. Every state is then checked for a close reason, a user list update, a recorder mode
 * switch and a room state change.
 */
package com.meltavex.mobile.android.live;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.utils.Methods;

import java.lang.ref.Reference;

class LiveRecorderActivity$RecorderHandler extends Handler {
    /**
     * get() may return null once the activity is gone, and handleMessage then does nothing.
     */
    private Reference<LiveRecorderActivity> activityRef;

    public LiveRecorderActivity$RecorderHandler(Reference<LiveRecorderActivity> reference) {
        this.activityRef = reference;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        LiveRecorderActivity liveRecorderActivity = this.activityRef.get();
        // The cast comes before the null check, so message.obj must be a LiveRoomState for every
        // message sent here.
        LiveRoomState liveRoomState = (LiveRoomState) message.obj;
        if (liveRecorderActivity != null) {
            // Only room-info states touch the panel, counter, users and likes; the switches after
            // this block run for every state.
            if (liveRoomState.stateType == LiveRoomState.TYPE_ROOM_INFO) {
                if (liveRecorderActivity.stateView != null) {
                    int i = liveRoomState.panelResetFlag;
                    // Either reset flag equal to 1 clears all three panel states; when both are
                    // set, updateState runs twice.
                    if (i == 1) {
                        liveRecorderActivity.stateView.updateState(false, false, false);
                    }
                    int i2 = liveRoomState.panelResetFlagSecond;
                    if (i2 == 1) {
                        liveRecorderActivity.stateView.updateState(false, false, false);
                    }
                }
                // A zero count hides the counter and clears its text. A nonzero count is written,
                // but the layout is made visible only when countVisible is set.
                if (liveRoomState.messageCount != 0) {
                    liveRecorderActivity.countText.setText(String.valueOf(liveRoomState.messageCount));
                    if (liveRecorderActivity.countVisible) {
                        liveRecorderActivity.countLayout.setVisibility(0);
                    }
                } else {
                    liveRecorderActivity.countLayout.setVisibility(8);
                    liveRecorderActivity.countText.setText("");
                }
                switch (liveRoomState.userRefreshFlag) {
                    case 1:
                        LiveRecorderActivity$2 callback = new LiveRecorderActivity$2(liveRecorderActivity);
                        // Asks for 20 users of the current room, with the LiveRecorderActivity$2
                        // callback; skipped when there is no room info.
                        if (liveRecorderActivity.roomInfo != null) {
                            RoomUserService.getRoomUsers(20, liveRecorderActivity.roomInfo.id, false, callback);
                        }
                        if (liveRecorderActivity.roomHelper != null) {
                            liveRecorderActivity.roomHelper.userListHelper.refreshUsers();
                            break;
                        }
                        break;
                }
                switch (liveRoomState.likeRefreshFlag) {
                    case 1:
                        DataService.loadLikeInfo(liveRecorderActivity, null, liveRecorderActivity.roomInfo, liveRecorderActivity.likeData, liveRecorderActivity.likeCountText, liveRecorderActivity.likeButton);
                        break;
                }
            }
            // Reasons 1 to 3 show a toast and finish the activity, except reason 1 while
            // ignoreRoomConflict is set. The remaining flags are still processed after finish().
            switch (liveRoomState.closeReason) {
                case 1:
                    if (!liveRecorderActivity.ignoreRoomConflict) {
                        Methods.showToast("对不起，只能同时开启一个直播间哦~", true);
                        liveRecorderActivity.finish();
                    }
                    break;
                case 2:
                    Methods.showToast("对不起，您的直播已被封禁。", true);
                    liveRecorderActivity.finish();
                    break;
                case 3:
                    Methods.showToast("对不起，您的直播因为异常情况已结束。", true);
                    liveRecorderActivity.finish();
                    break;
            }
            switch (liveRoomState.userUpdateFlag) {
                case 1:
                    if (liveRecorderActivity.roomHelper != null) {
                        liveRecorderActivity.roomHelper.userListHelper.updateUsers();
                        break;
                    }
                    break;
            }
            switch (liveRoomState.recorderModeFlag) {
                case 1:
                    // Goes through the activity's static recorder controller rather than an
                    // instance field.
                    LiveRecorderActivity.recorderController.setMode(2, false);
                    break;
            }
            switch (liveRoomState.roomStateFlag) {
                case 1:
                    if (liveRecorderActivity.roomHelper != null) {
                        liveRecorderActivity.roomHelper.onRoomStateChanged();
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
