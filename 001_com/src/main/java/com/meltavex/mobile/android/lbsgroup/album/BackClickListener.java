/*
 * Closes the photo activity when the view it is attached to is clicked, by calling finish on the
 * activity captured at construction.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private LbsGroupPhotoNew activity;

    BackClickListener(LbsGroupPhotoNew context) {
        this.activity = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
