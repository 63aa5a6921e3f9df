/*
 * Click handler whose only action is calling showCaptionExpanded on the owning viewer, whichever
 * view was clicked.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

class LbsGroupPhotoNew$4 implements View.OnClickListener {
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$4(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public void onClick(View view) {
        this.groupPhoto.showCaptionExpanded();
    }
}
