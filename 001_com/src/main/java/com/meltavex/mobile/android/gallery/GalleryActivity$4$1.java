/*
 * UI-thread step that runs after a page of images loads. It refreshes the gallery views and closes
 * any showing loading dialog, then shows either the empty-state bottom bar or the grid.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class GalleryActivity$4$1 implements Runnable {
    private GalleryActivity$4 parentListener;

    GalleryActivity$4$1(GalleryActivity$4 listener) {
        this.parentListener = listener;
    }

    public final void run() {
        GalleryActivity.refreshGalleryViews(this.parentListener.activity);
        if (this.parentListener.activity.loadingDialog != null && this.parentListener.activity.loadingDialog.isShowing()) {
            this.parentListener.activity.loadingDialog.dismiss();
        }
        // With no items and no camera cell, the grid is hidden and the bottom bar shown, and the
        // early return skips the adapter refresh.
        if (this.parentListener.activity.count <= 0 && !this.parentListener.activity.showCamera) {
            this.parentListener.activity.gridView.setVisibility(View.GONE);
            this.parentListener.activity.bottomBar.setVisibility(View.VISIBLE);
            return;
        }
        // Otherwise the grid is shown and, if an adapter exists, it is told its data changed.
        this.parentListener.activity.bottomBar.setVisibility(View.GONE);
        this.parentListener.activity.gridView.setVisibility(View.VISIBLE);
        if (this.parentListener.activity.imageAdapter != null) {
            this.parentListener.activity.imageAdapter.notifyDataSetChanged();
        }
    }
}
