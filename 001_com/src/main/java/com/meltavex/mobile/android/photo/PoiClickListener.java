/*
 * Opens the place detail fragment when a photo's place row is tapped, passing that photo's place
 * id, lbsId, coordinates and name from PhotoNew's parallel arrays.
 */
package com.meltavex.mobile.android.photo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class PoiClickListener implements View.OnClickListener {
    private PhotoSelectionHandler parent;
    PoiClickListener(PhotoSelectionHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

        Bundle args = new Bundle();

        // All five arrays are read at the handler's position, so each must be non-null and long
        // enough even when the row showed an address.
        args.putString("pid", parent.outer.photoNew.poiIds[parent.position]);
        args.putLong("lbsId", parent.outer.photoNew.lbsIds[parent.position]);
        args.putLong("lat", parent.outer.photoNew.latitudes[parent.position]);
        args.putLong("lon", parent.outer.photoNew.longitudes[parent.position]);
        args.putInt("d", 0);
        args.putString("pName", parent.outer.photoNew.placeNames[parent.position]);
        args.putInt("htf", 393);
        // Any playing voice is stopped before the fragment is started.
        parent.outer.photoNew.stopAudioIfPlaying();
        // 启动详情
        TerminalIAcitvity.startFragment(parent.outer.photoNew, PoiFragment.class,
                args, true, false, -1);
    }
    
}
