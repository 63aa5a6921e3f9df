package com.meltavex.mobile.android.places;

/** C_PoiList, a failed load: the progress ends and the footers offer a retry. */
class LoadErrorRunnable implements Runnable {
	private final C_PoiList list;

	LoadErrorRunnable(C_PoiList list) {
		this.list = list;
	}

	public void run() {
		list.progressDialog.hide();
		list.setTitleProgress(false);
		if (list.footerLoadMore != null) {
			list.footerLoadMore.showLoadError();
		}
		if (list.searchFooterLoadMore != null) {
			list.searchFooterLoadMore.stopLoading();
		}
	}
}
