/*
 * Item click listener for the gallery header: a tap on a gallery item makes it the selected item,
 * while clicks from any other adapter view, or before the gallery adapter exists, are ignored.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.AdapterView;

class PoiActivityListFragment$4 implements AdapterView.OnItemClickListener {
    private PoiActivityListFragment fragment;

    PoiActivityListFragment$4(PoiActivityListFragment poiActivityListFragment) {
        this.fragment = poiActivityListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (parent == this.fragment.gallery && this.fragment.galleryAdapter != null) {
            this.fragment.gallery.setSelection(position);
        }
    }
}
