/*
 * Click handler that calls showCaptionExpanded on the owning viewer for any click, ignoring the
 * clicked view.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

class LbsGroupPhotoNew$5 implements View.OnClickListener {
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$5(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public void onClick(View view) {
        this.groupPhoto.showCaptionExpanded();
    }
}
