/*
 * Forwards a grid item click to openPhotoViewer with the clicked position. The position indexes
 * that grid's adapter, not necessarily groupInfo's list.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupInfoFragment$7 implements AdapterView.OnItemClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$7(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.fragment.openPhotoViewer(position);
    }
}
