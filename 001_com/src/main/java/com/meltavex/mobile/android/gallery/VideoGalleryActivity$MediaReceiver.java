/*
 * Listens for storage broadcasts: when the media scanner finishes, the gallery grid is refreshed.
 * When media is ejected and external storage no longer reads as mounted, a toast is shown. The
 * byte-taking constructor only delegates to the private one.
 */
package com.meltavex.mobile.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.meltavex.mobile.android.utils.Methods;

class VideoGalleryActivity$MediaReceiver extends BroadcastReceiver {
    private VideoGalleryActivity activity;

    private VideoGalleryActivity$MediaReceiver(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    VideoGalleryActivity$MediaReceiver(VideoGalleryActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
            // The adapter can still be null if the broadcast arrives before the grid is set up;
            // the refresh is skipped then.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else if (intent.getAction().equals("android.intent.action.MEDIA_EJECT") && !Environment.getExternalStorageState().equals("mounted")) {
            Methods.showToast(2131755795, true);
        }
    }
}
