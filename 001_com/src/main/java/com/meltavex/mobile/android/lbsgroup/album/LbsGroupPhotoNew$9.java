package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

class LbsGroupPhotoNew$9 implements View.OnClickListener {
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$9(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public void onClick(View view) {
        LbsGroupPhotoNew.downloadCurrentPhoto(this.groupPhoto);
    }
}
