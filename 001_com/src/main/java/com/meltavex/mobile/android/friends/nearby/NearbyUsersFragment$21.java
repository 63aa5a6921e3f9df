/*
 * Click handler that passes the click to the fragment's clearLocationInfoAndExit, the same path as
 * filter type 3 in $15.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;
import android.widget.AdapterView;

class NearbyUsersFragment$21 implements AdapterView.OnItemClickListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$21(NearbyUsersFragment fragment) {
        this.fragment  = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        this.fragment.confirmDialog.dismiss();
        if (index == 3) {
            // Index 3 leaves filterIndex unchanged, so the earlier filter stays marked in the
            // dialog.
            this.fragment.filterClickListeners[index].onClick(view);
        } else if (this.fragment.filterIndex != index && index < 3) {
            this.fragment.filterIndex = index;
            this.fragment.confirmDialog.setSelectedItem(this.fragment.filterIndex);
            this.fragment.filterClickListeners[index].onClick(view);
            this.fragment.confirmDialog.dismiss();
        }
    }
}
