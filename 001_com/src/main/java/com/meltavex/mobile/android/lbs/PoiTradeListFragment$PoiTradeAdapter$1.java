/*
 * Opens the detail screen for one trade row. The id, name and source are captured when the row is
 * bound, while the fragment's poiLongitude, poiLatitude and locationType are read at click time;
 * longitude is passed before latitude.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

class PoiTradeListFragment$PoiTradeAdapter$1 implements View.OnClickListener {

	PoiTradeListFragment$PoiTradeAdapter$1(PoiTradeListFragment$PoiTradeAdapter poiTradeAdapter, String clickPoiId,
			String poiName, int source) {
		this.owner = poiTradeAdapter;
		this.poiId = clickPoiId;
		this.poiName = poiName;
		this.type = source;
	}

	private PoiTradeListFragment$PoiTradeAdapter owner;
	private String poiId;
	private String poiName;
	private int type;

	@Override
    public void onClick(View view)
    {
		PoiDetailFragment.startFragment(owner.fragment.hostActivity, poiId, poiName, type, owner.fragment.poiLongitude, owner.fragment.poiLatitude, owner.fragment.locationType, 0);
    }

}
