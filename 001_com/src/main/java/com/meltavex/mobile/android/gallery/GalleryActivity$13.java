/*
 * Runnable that applies a selection count to the activity's UI. It enables the done button for a
 * positive count and records the selection state. Except in single-photo mode, it also shows or
 * hides the count badge and sets photoMode.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class GalleryActivity$13 implements Runnable {
    /**
     * Fixed at construction, so run uses this count, not the live selection.
     */
    private int selectedCount;
    private GalleryActivity activity;

    public final void run() {
        if (this.selectedCount > 0) {
            this.activity.doneButton.setEnabled(true);
        } else {
            this.activity.doneButton.setEnabled(false);
        }
        GalleryActivity.updateSelectionState(this.activity, this.selectedCount);
        if (this.activity.isSinglePhoto) {
            return;
        }
        if (this.selectedCount > 0) {
            this.activity.countTextView.setText(this.selectedCount + "");
            this.activity.countTextView.setVisibility(View.VISIBLE);
            // photoMode stays true while more can be picked; e.g. maxCount 9 with 9 selected sets
            // it false.
            if (this.selectedCount < this.activity.maxCount) {
                this.activity.photoMode = true;
            } else {
                this.activity.photoMode = false;
            }
            this.activity.playScaleAnimation(this.activity.countTextView);
            return;
        }
        // Zero selected: the badge is hidden and photoMode goes back to true.
        this.activity.countTextView.setVisibility(View.GONE);
        this.activity.photoMode = true;
    }

    GalleryActivity$13(GalleryActivity galleryActivity, int selectedCount) {
        this.activity = galleryActivity;
        this.selectedCount = selectedCount;
    }
}
