/*
 * Confirm click handler guarded by isProcessing: while the flag is set, a click only shows a
 * toast. In video mode it sets the flag, then sends the video result or warns about size,
 * depending on selectVideoFrom. In photo mode it logs the selection size, sets the flag and sends
 * the photo result.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.utils.Methods;

class GalleryActivity$9 implements View.OnClickListener {
    private GalleryActivity activity;

    GalleryActivity$9(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onClick(View view) {
        // The flag stays set after a send; GalleryActivity$2 is the listener that clears it.
        if (this.activity.isProcessing.get()) {
            Methods.showToast("已经点击确定了，就不要再点了嘛", false);
        } else if (this.activity.videoSelectMode) {
            this.activity.isProcessing.set(true);
            // Only the first selected video's size is checked.
            float size = this.activity.selectedVideos.get(0).getSize();
            switch (this.activity.selectVideoFrom) {
                case 1:
                    // For source 1, sizes above 1.572864E7 show a warning dialog and return
                    // without sending.
                    if (size > 1.572864E7f) {
                        new RenrenConceptDialog.Builder(this.activity).setMessage(this.activity.getResources().getString(R.string.video_short_warning)).setNegativeButton(R.string.common_known, null).create().show();
                        return;
                    } else {
                        GalleryActivity.sendVideoResult(this.activity);
                        return;
                    }
                case 2:
                    GalleryActivity.sendVideoResult(this.activity);
                    return;
                // Any other source value returns without sending.
                default:
                    return;
            }
        } else {
            if (this.activity.selectedPhotos != null && this.activity.selectedPhotos.size() > 0) {
                OpLog.create("Ca").setActionType("Cb").setValue(this.activity.selectedPhotos.size() + "").submit();
            }
            this.activity.isProcessing.set(true);
            // An extra log entry is written for request code 10015 when the context check fails;
            // the photo result is sent either way.
            if (this.activity.requestCode == 10015 && !Methods.checkContext(this.activity.mContext)) {
                OpLog.create("Zj").setActionType("Ba").submit();
            }
            GalleryActivity.sendPhotoResult(this.activity);
        }
    }
}
