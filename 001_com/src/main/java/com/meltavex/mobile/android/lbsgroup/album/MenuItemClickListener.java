/*
 * Maps a clicked menu row to a message code by looking up the row's label in menuIndexMap, then
 * sends that code to the activity's menuHandler.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private LbsGroupPhotoNew activity;
    private String[] menuNames;

    MenuItemClickListener(LbsGroupPhotoNew context, String[] menuNames) {
        this.activity = context;
        this.menuNames = menuNames;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes menuNames, so the array must be in the same order as the rows shown.
        this.activity.menuHandler.sendEmptyMessage(LbsGroupPhotoNew.menuIndexMap.get(this.menuNames[position]).intValue());
    }
}
