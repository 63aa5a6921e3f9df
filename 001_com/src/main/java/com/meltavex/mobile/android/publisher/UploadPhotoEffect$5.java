/*
 * Dialog click listener whose onClick does nothing, so the button it is attached to changes no
 * state in the activity.
 */
package com.meltavex.mobile.android.publisher;

import android.content.DialogInterface;

class UploadPhotoEffect$5 implements DialogInterface.OnClickListener {
    private UploadPhotoEffect mEffect;

    UploadPhotoEffect$5(final UploadPhotoEffect mEffect) {
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
