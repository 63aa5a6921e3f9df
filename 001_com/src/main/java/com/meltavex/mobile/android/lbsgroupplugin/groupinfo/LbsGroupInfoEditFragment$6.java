/*
 * Passes a cover grid tap to onCoverPhotoClick with the tapped position. That method opens the
 * picker for the trailing add slot or offers deletion for a stored photo.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupInfoEditFragment$6 implements AdapterView.OnItemClickListener {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$6(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.onCoverPhotoClick(position);
    }
}
