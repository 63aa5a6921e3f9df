/*
 * Puts the title's right-hand arrow back to its normal dropdown drawable whenever the popup this
 * listener is registered on is dismissed.
 */
package com.meltavex.mobile.android.gallery;

import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;

class GalleryActivity$1 implements PopupWindow.OnDismissListener {
    private GalleryActivity activity;

    GalleryActivity$1(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onDismiss() {
        this.activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.common_ninephoto_select_dropdownlist_nor), null);
    }
}
