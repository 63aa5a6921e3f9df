/*
 * UI-thread follow-up of the photo-saving task: it passes the path saved in extraText to
 * callUploadCoverImage with false as the flag.
 */
package com.meltavex.mobile.android.live.preview;

import android.net.Uri;

class LivePreRoomActivity$9$1 implements Runnable {
    private LivePreRoomActivity$9 task;

    LivePreRoomActivity$9$1(LivePreRoomActivity$9 task) {
        this.task = task;
    }

    @Override
    public void run() {
        Uri selectImage = Uri.parse("file://" + task.activity.extraText);
        LivePreRoomActivity.callUploadCoverImage(task.activity, task.activity.extraText, false);
    }
}
