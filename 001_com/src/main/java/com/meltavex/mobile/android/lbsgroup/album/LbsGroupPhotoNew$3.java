/*
 * Click handler that passes the owning viewer to LbsGroupPhotoNew.dismissOverlay, whichever view
 * was clicked.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

class LbsGroupPhotoNew$3 implements View.OnClickListener {
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$3(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public void onClick(View view) {
        LbsGroupPhotoNew.dismissOverlay(this.groupPhoto);
    }
}
