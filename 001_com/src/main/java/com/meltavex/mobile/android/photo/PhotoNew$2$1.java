/*
 * Click listener tied to one photo position. It opens PoiFragment with the place data that
 * picsData holds for that photo.
 */
package com.meltavex.mobile.android.photo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.places.PoiFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class PhotoNew$2$1 implements View.OnClickListener {

	private PhotoNew$2 outer;
	private int position;

	PhotoNew$2$1(PhotoNew$2 outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	/**
	 * Builds the fragment arguments from several picsData lists.
	 */
	public void onClick(View v) {
		// 显示周边信息
		Bundle bundle = new Bundle();
		// Each list is read at the same position, so entry i of poiIds, lbsIds, latitudes,
		// longitudes and poiNames must all describe the same photo.
		bundle.putString("pid", outer.photoNew.picsData.poiIds.get(position));
		bundle.putLong("lbsId", outer.photoNew.picsData.lbsIds.get(position));
		bundle.putLong("lat", outer.photoNew.picsData.latitudes.get(position));
		bundle.putLong("lon", outer.photoNew.picsData.longitudes.get(position));
		bundle.putInt("d", 0);
		bundle.putString("pName", outer.photoNew.picsData.poiNames.get(position));
		bundle.putInt("htf", 393);
		// Playback stops before the new fragment starts.
		outer.photoNew.stopPlaying();
		TerminalIAcitvity.startFragment(outer.photoNew, PoiFragment.class, bundle,
				true, false, -1);
	}
}
