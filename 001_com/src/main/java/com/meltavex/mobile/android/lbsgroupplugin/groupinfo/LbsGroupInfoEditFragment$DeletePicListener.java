/*
 * Item listener for the photo options dialog built in onCoverPhotoClick. It keeps the grid
 * position and deletes that photo only when the first dialog item is chosen; other items do
 * nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupInfoEditFragment$DeletePicListener implements AdapterView.OnItemClickListener {
    private LbsGroupInfoEditFragment fragment;
    private int index;

    public LbsGroupInfoEditFragment$DeletePicListener(LbsGroupInfoEditFragment fragment2, int index2) {
        this.fragment = fragment2;
        this.index = index2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index2, long id) {
        if (index2 == 0) {
            this.fragment.deleteCoverPhoto(this.index);
        }
    }
}
