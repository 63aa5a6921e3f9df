/*
 * Header right-button handler. showFilterPopup must run first because it binds the menu views that
 * updateMenuSelection writes. The -1 matches no type, so only the current entry changes.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

class NearbyActivityListFragment$7 implements View.OnClickListener {

	private NearbyActivityListFragment fragment;

	NearbyActivityListFragment$7(NearbyActivityListFragment nearbyActivityListFragment) {
		this.fragment = nearbyActivityListFragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showFilterPopup();
		this.fragment.updateMenuSelection(-1, this.fragment.currentType);
	}

}
