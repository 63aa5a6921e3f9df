package com.meltavex.mobile.android.places;

class PoiListFragment$11$2 implements Runnable {
	private PoiListFragment$11 outer;

	PoiListFragment$11$2(PoiListFragment$11 outer) {
		this.outer = outer;
	}

	/**
	 * Ends the pull-down and keeps the load-more footer only while pages remain.
	 */
	public void run() {
		PoiListFragment fragment = this.outer.fragment;
		if (fragment.listView != null) {
			fragment.listView.refreshComplete();
		}
		if (fragment.hasMorePages()) {
			fragment.adapter.setFooter(fragment.loadMoreView);
		} else {
			fragment.adapter.setFooter(null);
		}
	}
}
