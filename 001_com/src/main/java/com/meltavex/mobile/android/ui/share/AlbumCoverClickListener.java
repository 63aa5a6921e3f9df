package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The cover of a shared album: a tap opens the album, as a tap on its name does.
 */
public class AlbumCoverClickListener implements View.OnClickListener {

    private final ShareAlbumComment activity;

    public AlbumCoverClickListener(ShareAlbumComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlbumTitleClickListener(activity).onClick(v);
    }
}
