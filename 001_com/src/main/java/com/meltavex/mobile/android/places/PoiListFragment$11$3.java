package com.meltavex.mobile.android.places;

import android.view.View;

class PoiListFragment$11$3 implements Runnable {
	private PoiListFragment$11 outer;

	PoiListFragment$11$3(PoiListFragment$11 outer) {
		this.outer = outer;
	}

	/**
	 * The response carried a position, so a new place can be created there.
	 */
	public void run() {
		if (this.outer.fragment.createPoiView != null) {
			this.outer.fragment.createPoiView.setVisibility(View.VISIBLE);
		}
	}
}
