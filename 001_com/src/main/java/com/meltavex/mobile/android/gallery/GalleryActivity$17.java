/*
 * Message handler that first dismisses any progress dialog. On what 0 it opens the cut-video
 * screen for the first selected video; any other what shows a failure toast. The output path is
 * the activity's savedPath if set, or else a new .mp4 in the video storage dir named by
 * buildVideoFileName. The intent also carries the source tag, the optional key and callback, and
 * where the video was selected from.
 */
package com.meltavex.mobile.android.gallery;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.shortvideo.CutVideoActivity;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

class GalleryActivity$17 extends Handler {
    private GalleryActivity activity;

    public void handleMessage(Message msg) {
        String sdCardPath;
        // Runs for every message, success or failure, so the dialog never stays up after the
        // result.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(this.activity, CutVideoActivity.class);
                // Only the first selected video is sent, so selectedVideos must be non-empty when
                // what is 0.
                intent.putExtra("video_path", this.activity.selectedVideos.get(0).getPath());
                // A null from falls back to from_pop_menu.
                intent.putExtra("from", this.activity.from == null ? "from_pop_menu" : this.activity.from);
                if (this.activity.savedPath == null) {
                    sdCardPath = Methods.getStorageDir("video");
                    // With no storage dir the path stays empty, and the empty check below shows a
                    // toast and returns before anything is started.
                    if (!TextUtils.isEmpty(sdCardPath)) {
                        sdCardPath = new File(sdCardPath, GalleryActivity.buildVideoFileName(this.activity)).getAbsolutePath() + ".mp4";
                    } else {
                        sdCardPath = "";
                    }
                    if (TextUtils.isEmpty(sdCardPath)) {
                        Methods.showToast("没有SD卡,请安装SD卡再试", false);
                        return;
                    }
                } else {
                    sdCardPath = this.activity.savedPath;
                }
                // Either savedPath or the freshly built .mp4 path reaches the next screen under
                // saved_path.
                intent.putExtra("saved_path", sdCardPath);
                if (this.activity.key != null) {
                    intent.putExtra("key", this.activity.key);
                }
                if (this.activity.callback != null) {
                    intent.putExtra("callback", this.activity.callback);
                }
                intent.putExtra("select_video_from", this.activity.selectVideoFrom);
                this.activity.startActivity(intent);
                // The transition animation is applied right after startActivity so it goes with
                // this launch.
                AnimationManager.startActivityAnimation(this.activity, false, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
                return;
            default:
                Methods.showToast(R.string.video_generating_failed, true);
                return;
        }
    }

    GalleryActivity$17(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }
}
