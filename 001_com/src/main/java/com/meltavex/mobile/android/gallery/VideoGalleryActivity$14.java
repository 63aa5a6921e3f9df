/*
 * Handles the video tab, as the reverse of the photo tab. It gives this tab the highlight color
 * and reloads in mode 3 with the single id "-1".
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.ArrayList;

class VideoGalleryActivity$14 implements View.OnClickListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$14(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collapsePanel();
        activity.galleryItems.clear();
        activity.adapter.notifyDataSetChanged();
        ArrayList<String> list = new ArrayList<String>();

        activity.previewRightButton
                .setTextColor(RenrenApplication.getContext().getResources().getColor(2131100283));
        activity.previewLeftButton.setTextColor(RenrenApplication.getContext().getResources()
                .getColor(2131100284));

        list.add("-1");
        activity.refresh(list, 3);
        // The empty message depends on videoList, which is read right after the refresh call
        // returns.
        if (activity.videoList.size() == 0) {
            activity.emptyTextView.setText(2131757056);
        }
    }
}
