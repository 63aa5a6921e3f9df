package com.meltavex.mobile.android.ui.photo;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the photo shown: hides the title bar, the info and the buttons, or shows them again.
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    private final PhotoNew activity;

    public GalleryItemClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showControls = !activity.showControls;
        int visibility = activity.showControls ? View.VISIBLE : View.GONE;
        if (activity.getTopContainer() != null) {
            activity.getTopContainer().setVisibility(visibility);
        }
        if (activity.getBottomContainer() != null) {
            activity.getBottomContainer().setVisibility(visibility);
        }
        activity.infoLayout.setVisibility(visibility);
        activity.zoomControls.setVisibility(visibility);
    }
}
