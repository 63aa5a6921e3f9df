/*
 * Handles the publish button for the selected photo, ignoring clicks while photoNew.visibility is
 * -100.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PublishClickListener implements View.OnClickListener {
    private PhotoNew photoNew;
    PublishClickListener(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void onClick(View v) {
        if (photoNew.visibility != -100) {
            // While isRequesting is false a wait toast is shown and nothing is published.
            if (!photoNew.isRequesting) {
                Methods.showToast(Variables.context.getResources().getString(
                        R.string.photonew_wait), false);

            } else {
                // With photo ids loaded, the selected index supplies both the photo id and the
                // index passed to publishPhoto; with none, a retry toast is shown.
                if (photoNew.photoIds != null && photoNew.photoIds.length > 0) {
                    photoNew.publishPhoto(photoNew.userId,
                            photoNew.photoIds[photoNew.getSelectedIndex()],
                            photoNew.getSelectedIndex());

                } else {
                    Methods.showToast(Variables.context.getResources().getString(
                            R.string.photonew_retry), false);
                }
            }
        }
    }
    
}
