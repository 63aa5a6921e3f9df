/*
 * Cancel handler: it reports RESULT_CANCELED, empties the activity's selected photos, then
 * finishes, so the selection is cleared before the activity closes.
 */
package com.meltavex.mobile.android.gallery;

import android.app.Activity;
import android.view.View;

class GalleryActivity$16 implements View.OnClickListener {
    private GalleryActivity activity;

    GalleryActivity$16(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.selectedPhotos.clear();
        this.activity.finish();
    }
}
