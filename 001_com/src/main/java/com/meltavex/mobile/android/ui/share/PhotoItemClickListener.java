package com.meltavex.mobile.android.ui.share;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a shared photo: hides the title bar, the info and the buttons, or shows them again.
 */
public class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    private final SharePhotoNew activity;

    public PhotoItemClickListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean shown = activity.photoInfoLayout.getVisibility() == View.VISIBLE;
        int visibility = shown ? View.GONE : View.VISIBLE;
        if (activity.getTopContainer() != null) {
            activity.getTopContainer().setVisibility(visibility);
        }
        if (activity.getBottomContainer() != null) {
            activity.getBottomContainer().setVisibility(visibility);
        }
        activity.photoInfoLayout.setVisibility(visibility);
        activity.zoomControls.setVisibility(visibility);
    }
}
