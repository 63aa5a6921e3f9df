package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The menu button of the photo viewer: opens its options menu.
 */
public class MenuClickListener implements View.OnClickListener {

    private final PhotoNew activity;

    public MenuClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOptionsMenu();
    }
}
