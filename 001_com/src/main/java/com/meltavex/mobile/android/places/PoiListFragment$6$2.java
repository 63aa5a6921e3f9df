/*
 * Runnable that removes the adapter footer after the last search page, unless page 1 came back
 * empty, the case where $6$3 puts the no-result hint in that footer.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

class PoiListFragment$6$2 implements Runnable {
	private PoiListFragment$6 outer;
	private int count;

	PoiListFragment$6$2(PoiListFragment$6 outer, int count) {
		this.outer = outer;
		this.count = count;
	}

	public void run() {
		if (this.outer.fragment.currentPage != 1 || this.count > 0) {
			this.outer.fragment.adapter.setFooter((View) null);
		}

	}
}
