/*
 * Broadcast receiver that finishes the activity on any intent, whatever its action. The
 * isFinishing check stops repeated broadcasts from calling finish again.
 */
package com.meltavex.mobile.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GalleryActivity$19 extends BroadcastReceiver {
    private GalleryActivity activity;

    public void onReceive(Context context, Intent intent) {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    GalleryActivity$19(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }
}
