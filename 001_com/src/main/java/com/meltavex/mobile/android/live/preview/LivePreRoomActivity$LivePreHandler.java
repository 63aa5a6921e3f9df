/*
 * Handler that maps message codes to activity calls. It holds the activity through a Reference, so
 * queued messages do nothing once that reference is cleared.
 */
package com.meltavex.mobile.android.live.preview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.Reference;

class LivePreRoomActivity$LivePreHandler extends Handler {
    private Reference<LivePreRoomActivity> activityRef = null;

    public LivePreRoomActivity$LivePreHandler(Reference<LivePreRoomActivity> activity) {
        super();
        activityRef = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // get() returns null after the reference is cleared, and every message is then dropped.
        // Codes not listed below are ignored.
        final LivePreRoomActivity activity = activityRef.get();
        if (activity != null) {
            switch (message.what) {
                case 0:
                    activity.startLive();
                    break;
                case 3:
                    // Code 3 runs the photo-saving task on a new thread, not on the handler's
                    // thread.
                    new Thread(new LivePreRoomActivity$9(activity)).start();
                    break;
                case 4:
                    activity.refreshCoverImage();
                    break;
                case 5:
                    activity.dismissProgress();
                    break;
                case 6:
                    // Code 6 uploads coverImagePath with true as the flag, whereas the saving
                    // task's follow-up passes false.
                    LivePreRoomActivity.callUploadCoverImage(
                            activity, activity.coverImagePath, true);
                    break;
                case 7:
                    activity.loadTagList();
                    break;
            }
        }
    }
}
