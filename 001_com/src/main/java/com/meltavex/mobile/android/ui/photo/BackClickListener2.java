package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The back button of an album's title bar: closes the album.
 */
public class BackClickListener2 implements View.OnClickListener {

    private final PhotosNew activity;

    public BackClickListener2(PhotosNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
