/*
 * Click handler with three outcomes. If the album selector check returns true, it only resets the
 * title arrow. Otherwise, with photos selected it submits them, and with none it reports a
 * canceled result and finishes.
 */
package com.meltavex.mobile.android.gallery;

import android.app.Activity;
import android.view.View;

import com.meltavex.mobile.android.R;

class GalleryActivity$7 implements View.OnClickListener {
    private GalleryActivity activity;

    GalleryActivity$7(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onClick(View view) {
        // The selector check comes first, so a click while it holds never submits or closes.
        if (GalleryActivity.isAlbumSelectorEnabled(this.activity)) {
            this.activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.common_ninephoto_select_dropdownlist_nor), null);
        } else if (this.activity.selectedPhotos.size() > 0) {
            GalleryActivity.submitSelection(this.activity);
        } else {
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
    }
}
