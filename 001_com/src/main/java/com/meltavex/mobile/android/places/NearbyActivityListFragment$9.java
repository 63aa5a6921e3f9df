/*
 * Handles a tap on the type 2 menu entry. It dismisses the popup and sets currentTitle before
 * calling switchType(2), since switchType applies that title.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.utils.Variables;

class NearbyActivityListFragment$9 implements View.OnClickListener {

	private NearbyActivityListFragment fragment;

	NearbyActivityListFragment$9(NearbyActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.filterPopup.dismiss();
		this.fragment.currentTitle = Variables.context.getResources()
				.getString(2131100375);
		this.fragment.switchType(2);
	}
}
