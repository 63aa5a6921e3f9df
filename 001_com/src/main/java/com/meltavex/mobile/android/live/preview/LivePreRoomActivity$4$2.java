/*
 * Failure path of the tag request: posted to the UI thread, it clears the activity's loadingFlag,
 * which onSuccess sets to true.
 */
package com.meltavex.mobile.android.live.preview;

class LivePreRoomActivity$4$2 implements Runnable {
    private LivePreRoomActivity$4 responseWrapper;

    LivePreRoomActivity$4$2(LivePreRoomActivity$4 responseWrapper) {
        this.responseWrapper = responseWrapper;
    }

    @Override
    public void run() {
        responseWrapper.activity.loadingFlag.set(false);
    }
}
