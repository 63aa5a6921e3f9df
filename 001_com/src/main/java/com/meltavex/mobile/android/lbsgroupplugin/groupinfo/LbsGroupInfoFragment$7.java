package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupInfoFragment$7 implements AdapterView.OnItemClickListener {
    private LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$7(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    /**
     * Only the position reaches callOpenPhotoViewer; the clicked view and row id are ignored.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LbsGroupInfoFragment.callOpenPhotoViewer(this.outerFragment, position);
    }
}
