/*
 * A click listener whose handler does nothing; the activity passed in is ignored, so a click on
 * the view it is attached to has no effect.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    NoopClickListener(LbsGroupPhotoNew lbsGroupPhotoNew) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
