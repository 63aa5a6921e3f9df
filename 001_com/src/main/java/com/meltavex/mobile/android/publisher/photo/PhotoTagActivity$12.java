/*
 * Closes the screen when the cancel button is tapped; no setResult call is made, so the caller
 * gets no tag.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

class PhotoTagActivity$12 implements View.OnClickListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$12(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
