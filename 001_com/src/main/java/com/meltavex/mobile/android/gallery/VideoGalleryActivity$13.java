/*
 * Handles the photo tab. It collapses the preview panel, empties the grid, swaps the two colors to
 * highlight this tab, and reloads in mode 2 from a copy of albumIds.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.ArrayList;

class VideoGalleryActivity$13 implements View.OnClickListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$13(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collapsePanel();
        activity.galleryItems.clear();
        activity.adapter.notifyDataSetChanged();
        ArrayList<String> list = new ArrayList<String>();
        // 切换标签文字颜色
        activity.previewRightButton.setTextColor(RenrenApplication.getContext().getResources().getColor(2131100284));
        activity.previewLeftButton.setTextColor(RenrenApplication.getContext().getResources().getColor(2131100283));

        list.addAll(activity.albumIds);
        activity.refresh(list, 2);
        // If imageList is still empty right after the refresh call, the empty view shows the photo
        // message.
        if (activity.imageList.size() == 0) {
            activity.emptyTextView.setText(2131756563);
        }
    }
}
