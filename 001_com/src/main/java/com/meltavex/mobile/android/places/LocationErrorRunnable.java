package com.meltavex.mobile.android.places;

/** C_PoiList, place error 20401 outside a location check: the progress ends. */
class LocationErrorRunnable implements Runnable {
	private final C_PoiList list;

	LocationErrorRunnable(C_PoiList list) {
		this.list = list;
	}

	public void run() {
		list.progressDialog.hide();
		list.setTitleProgress(false);
		if (list.footerLoadMore != null) {
			list.footerLoadMore.stopLoading();
		}
	}
}
