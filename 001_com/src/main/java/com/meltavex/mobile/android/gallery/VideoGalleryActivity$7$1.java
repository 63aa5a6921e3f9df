/*
 * Runs after a load finishes. It refreshes the badge, writes pendingIndex and mPhotoCount into the
 * two tab labels, and dismisses the progress dialog if it is showing. A count of zero or less
 * swaps the grid for the empty layout. It then posts the follow-up that drives the preview.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;

class VideoGalleryActivity$7$1 implements Runnable {

    final VideoGalleryActivity$7 owner;

    VideoGalleryActivity$7$1(VideoGalleryActivity$7 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.updateBadgeView();
        owner.activity.previewLeftButton.setText("\u89c6\u9891 " + owner.activity.pendingIndex);
        owner.activity.previewRightButton.setText("\u7167\u7247 " + owner.activity.mPhotoCount);
        if (null != owner.activity.videoProgressDialog) {
            if (owner.activity.videoProgressDialog.isShowing()) {
                owner.activity.videoProgressDialog.dismiss();
            }
        }

        if (owner.activity.count <= 0) {
            owner.activity.gridView.setVisibility(View.GONE);
            owner.activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            owner.activity.emptyLayout.setVisibility(View.GONE);
            owner.activity.gridView.setVisibility(View.VISIBLE);
            if (owner.activity.adapter != null) {
                owner.activity.adapter.notifyDataSetChanged();
            }
        }
        // The 100 ms delay gives the notified grid time to lay out its children, since the
        // follow-up reads getChildAt(0).
        RenrenApplication.getApplicationHandler().postDelayed(new VideoGalleryActivity$7$1$1(this), 100);
    }
}
