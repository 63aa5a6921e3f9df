/*
 * Runnable that dismisses the activity's progress dialog only if one exists and is showing, so
 * repeated posts do nothing extra.
 */
package com.meltavex.mobile.android.shortvideo;

class PreviewActivity$3 implements Runnable {
    private PreviewActivity activity;

    PreviewActivity$3(PreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
