package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;

/** C_PoiList, a location check the user waited on failed. */
class LocateFinishedRunnable implements Runnable {
	private final C_PoiList list;

	LocateFinishedRunnable(C_PoiList list) {
		this.list = list;
	}

	public void run() {
		list.checking = false;
		list.progressDialog.hide();
		list.setTitleProgress(false);
		if (list.footerLoadMore != null) {
			list.footerLoadMore.stopLoading();
		}
		Methods.showToast("定位失败，请刷新重试。", true);
	}
}
