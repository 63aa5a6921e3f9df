/*
 * Listens to media broadcasts for the gallery screen. When the media scanner finishes, it
 * refreshes the grid if the adapter exists. When media is ejected and external storage no longer
 * reports mounted, it shows a toast. All other actions are ignored.
 */
package com.meltavex.mobile.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class GalleryActivity$MediaReceiver extends BroadcastReceiver {
    private GalleryActivity activity;

    private GalleryActivity$MediaReceiver(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    GalleryActivity$MediaReceiver(GalleryActivity galleryActivity, byte b) {
        this(galleryActivity);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
            // The null check covers a broadcast that arrives before the adapter is set.
            if (this.activity.imageAdapter != null) {
                this.activity.imageAdapter.notifyDataSetChanged();
            }
        } else if (!intent.getAction().equals("android.intent.action.MEDIA_EJECT") || Environment.getExternalStorageState().equals("mounted")) {
        } else {
            Methods.showToast(R.string.Xiaozhao_Activity_java_yichu, true);
        }
    }
}
