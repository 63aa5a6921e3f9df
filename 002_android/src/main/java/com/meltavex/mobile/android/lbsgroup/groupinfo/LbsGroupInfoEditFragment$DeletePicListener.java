/*
 * Click handler for the cover photo action dialog: choosing its first item asks the edit fragment
 * to delete the photo at the grid position fixed when the handler was built.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupInfoEditFragment$DeletePicListener implements android.widget.AdapterView.OnItemClickListener {
    private int index;
    private LbsGroupInfoEditFragment fragment;
     
    public LbsGroupInfoEditFragment$DeletePicListener(LbsGroupInfoEditFragment fragment, int index){
        this.fragment = fragment;
        this.index = index;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Every other dialog item is ignored.
        if(position == 0){
        
            fragment.deleteCoverPhoto(index);
        }
    }

}
