/*
 * Runnable that syncs the selection UI with a count fixed at construction. Any positive count
 * enables the done button. Outside single-photo mode, a badge shows the count and allowMultiPhoto
 * records whether more items may be picked.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class VideoGalleryActivity$15 implements Runnable {

    private VideoGalleryActivity activity;
    private int selectedCount;

    VideoGalleryActivity$15(VideoGalleryActivity activity, int count) {
        this.activity = activity;
        this.selectedCount = count;

    }

    @Override
    public final void run() {
        if (this.selectedCount > 0) {
            activity.doneButton.setEnabled(true);
        } else {
            activity.doneButton.setEnabled(false);
        }
        if (activity.singlePhotoMode) {
            return;
        }
        if (this.selectedCount > 0) {
            activity.countTextView.setText("" + selectedCount);
            activity.countTextView.setVisibility(View.VISIBLE);
            // Reaching maxCount stops further picking: with maxCount 9, a count of 9 sets the flag
            // false and 8 keeps it true.
            if (this.selectedCount < activity.maxCount) {
                activity.allowMultiPhoto = true;
            } else {
                activity.allowMultiPhoto = false;
            }
            activity.playScaleAnimation(activity.countTextView);
        } else {
            // A count of zero hides the badge and allows picking again.
            activity.countTextView.setVisibility(View.GONE);
            activity.allowMultiPhoto = true;
        }
    }
}
