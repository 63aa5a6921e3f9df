/*
 * Touch listener that resets the title arrow to its normal drawable when the activity's album
 * selector check returns true. It then passes the touch and the preview view to a shared helper,
 * and returns the helper's answer as whether the event was consumed.
 */
package com.meltavex.mobile.android.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class GalleryActivity$10 implements View.OnTouchListener {
    private GalleryActivity activity;

    GalleryActivity$10(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (GalleryActivity.isAlbumSelectorEnabled(this.activity)) {
            this.activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.common_ninephoto_select_dropdownlist_nor), null);
        }
        return Methods.handleTouchEvent(this.activity.previewView, motionEvent);
    }
}
