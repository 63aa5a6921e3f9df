/*
 * Click handler for a grid cell's select icon: it turns the adapter position into an index in the
 * activity's item list and passes that index, with the cell's view holder, to the activity's
 * onItemClicked.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class GalleryActivity$ImageAdapter$1 implements View.OnClickListener {
    private GalleryActivity$ImageAdapter adapter;
    private int position;
    private GalleryActivity$ViewHolder holder;

    GalleryActivity$ImageAdapter$1(GalleryActivity$ImageAdapter imageAdapter, int position, GalleryActivity$ViewHolder viewHolder) {
        this.adapter = imageAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i = this.position;
        // the camera tile takes position 0
        if (this.adapter.activity.showCamera) {
            // Example: with the camera tile shown, a click at adapter position 3 reaches
            // onItemClicked as index 2.
            i--;
        }
        this.adapter.activity.onItemClicked(this.holder, i);
    }
}
