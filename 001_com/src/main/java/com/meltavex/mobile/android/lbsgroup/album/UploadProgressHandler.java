/*
 * Drives the progress overlay through message codes. Code 0 shows the overlay at 0 of 100 and
 * hides the toolbar, 1 sets the progress, 2 reports success with RenrenPhotoUtil.savePath, and 3
 * and 4 report failures with different toasts. isOverlayShowing is set true only by code 0 and
 * false by codes 2, 3 and 4.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.photo.RenrenPhotoUtil;
import com.meltavex.mobile.android.utils.Methods;

class UploadProgressHandler extends Handler {
    final LbsGroupPhotoNew activity;

    UploadProgressHandler(LbsGroupPhotoNew activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.isOverlayShowing = true;
                this.activity.setToolbarVisible(false);
                this.activity.overlayLayout.setVisibility(View.VISIBLE);
                this.activity.loadingBar.setMax(100);
                this.activity.loadingBar.setProgress(0);
                return;
            case 1:
                // arg1 is read as a percent, because code 0 set the maximum to 100: an arg1 of 40
                // fills the bar to 40.
                this.activity.loadingBar.setProgress(msg.arg1);
                return;
            case 2:
                String message = RenrenApplication.getContext().getResources().getString(R.string.mini_publisher_toast_success_upload);
                Methods.showToast(message + RenrenPhotoUtil.savePath, true);
                this.activity.isOverlayShowing = false;
                this.activity.loadingBar.setProgress(100);
                // The bar is set to 100 first and the overlay is hidden 100 ms later by
                // HideOverlayRunnable, so the full bar is briefly visible.
                this.activity.overlayLayout.postDelayed(new HideOverlayRunnable(this), 100L);
                return;
            case 3:
                this.activity.isOverlayShowing = false;
                // Failure hides the overlay at once, without the delay used on success.
                this.activity.overlayLayout.setVisibility(View.GONE);
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_error_fordelete_toast), false);
                return;
            case 4:
                String errorMessage = RenrenApplication.getContext().getResources().getString(R.string.mini_publisher_toast_upload_fail);
                this.activity.isOverlayShowing = false;
                this.activity.overlayLayout.setVisibility(View.GONE);
                Methods.showToast(errorMessage, true);
                return;
            default:
                return;
        }
    }
}
