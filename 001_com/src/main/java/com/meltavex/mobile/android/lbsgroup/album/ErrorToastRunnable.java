/*
 * Shows the activity's no-permission tip as a toast when the stored error code is -99 or -97; any
 * other code shows nothing.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.utils.Methods;

class ErrorToastRunnable implements Runnable {
    private int errorCode;
    private LbsGroupPhotoNew activity;

    ErrorToastRunnable(LbsGroupPhotoNew lbsGroupPhotoNew, int i) {
        this.activity = lbsGroupPhotoNew;
        this.errorCode = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.errorCode == -99 || this.errorCode == -97) {
            Methods.showToast(this.activity.getNoPermissionTip(), false);
        }
    }
}
