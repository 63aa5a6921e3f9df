package com.meltavex.mobile.android.ui.photo;

import android.view.View;
import android.widget.AdapterView;

/**
 * A new photo came into view: its description, number, view count, comment count and place are
 * shown; the place row is hidden for a photo without one.
 */
public class GallerySelectedListener implements AdapterView.OnItemSelectedListener {

    private final PhotoNew activity;
    private final View lbsLayout;

    public GallerySelectedListener(PhotoNew activity, View lbsLayout) {
        this.activity = activity;
        this.lbsLayout = lbsLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PhotoNew.photoReady = false;
        int count = parent.getCount();
        activity.numberView.setText((position + 1) + "/" + count);
        String description = at(activity.photoDescriptions, position);
        activity.descriptionView.setText(description == null ? "" : description);
        if (activity.viewCounts != null && position < activity.viewCounts.length) {
            activity.viewCountView.setText("浏览" + activity.viewCounts[position]);
        }
        if (activity.commentCounts != null && position < activity.commentCounts.length) {
            activity.commentButton.setText(String.valueOf(activity.commentCounts[position]));
        }
        String place = at(activity.poiNames, position);
        if (place == null || place.length() == 0) {
            place = at(activity.addresses, position);
        }
        if (place != null && place.length() > 0) {
            activity.lbsView.setText(place);
            lbsLayout.setVisibility(View.VISIBLE);
        } else {
            lbsLayout.setVisibility(View.GONE);
        }
    }

    private static String at(String[] values, int position) {
        return values != null && position >= 0 && position < values.length ? values[position] : null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
