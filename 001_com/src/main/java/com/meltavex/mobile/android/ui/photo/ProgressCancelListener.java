package com.meltavex.mobile.android.ui.photo;

import android.content.DialogInterface;

/**
 * The loading dialog of an album was cancelled with the back key: the album closes.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private final PhotosNew activity;

    public ProgressCancelListener(PhotosNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
