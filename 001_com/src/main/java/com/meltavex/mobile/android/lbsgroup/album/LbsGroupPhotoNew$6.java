/*
 * Click handler that finishes the viewer's host activity on any click, ignoring which view was
 * clicked.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

class LbsGroupPhotoNew$6 implements View.OnClickListener {
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$6(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public void onClick(View view) {
        this.groupPhoto.activity.finish();
    }
}
