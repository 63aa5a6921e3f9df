package com.meltavex.mobile.android.places;

import java.util.ArrayList;

class PoiListFragment$11$1 implements Runnable {
	private PoiListFragment$11 outer;
	private ArrayList items;

	PoiListFragment$11$1(PoiListFragment$11 outer, ArrayList items) {
		this.outer = outer;
		this.items = items;
	}

	/**
	 * A fresh load replaces the rows; a further page is added after them.
	 */
	public void run() {
		if (!this.outer.loadMore) {
			this.outer.fragment.adapter.clearItems();
		}
		this.outer.fragment.adapter.addItems(this.items);
	}
}
