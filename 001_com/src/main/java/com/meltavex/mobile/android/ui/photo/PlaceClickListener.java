package com.meltavex.mobile.android.ui.photo;

import android.view.View;

import com.meltavex.mobile.android.places.PoiFragment;

/**
 * The place row under a photo: a tap opens that place's page.
 */
public class PlaceClickListener implements View.OnClickListener {

    private final PhotoComment comment;

    public PlaceClickListener(PhotoComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        PoiFragment.openInFragment(comment, comment.poiId, comment.poiLbsId, comment.latitude,
                comment.longitude, 0, comment.placeName, 0, null);
    }
}
