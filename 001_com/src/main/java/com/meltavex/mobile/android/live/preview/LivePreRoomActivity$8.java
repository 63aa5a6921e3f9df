/*
 * Camera callback that reacts only to photo capture, ignoring start and stop. On capture it sends
 * message 3 to the activity's handler, which starts the background photo-saving task.
 */
package com.meltavex.mobile.android.live.preview;

class LivePreRoomActivity$8 implements LivePreCameraManager$CameraListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$8(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraStarted() {
    }

    @Override
    public final void onPhotoCaptured() {
        activity.mHandler.sendEmptyMessage(3);
    }

    @Override
    public final void onCameraStopped() {
    }
}
