/*
 * Closes the photo screen on click: it finishes the activity, then sets the enter and exit
 * animation resources for that transition.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

class PhotoNew$1 implements View.OnClickListener {
    final PhotoNew photoActivity;

    PhotoNew$1(PhotoNew activity) {
        this.photoActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.photoActivity.finish();
        this.photoActivity.overridePendingTransition(2130968605, 2130968595);
    }
}
