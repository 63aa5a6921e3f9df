package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The back button of the photo viewer: closes it.
 */
public class BackClickListener implements View.OnClickListener {

    private final PhotoNew activity;

    public BackClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
