/*
 * UI-thread step after a successful response. It refreshes a visible list, shows or hides the
 * load-more footer and raises the no-data tip when the server count is zero.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class NearbyActivityListFragment$2$2 implements Runnable {

	private NearbyActivityListFragment$2 responseHandler;

	NearbyActivityListFragment$2$2(
			NearbyActivityListFragment$2 nearbyActivityListFragment$2) {
		this.responseHandler = nearbyActivityListFragment$2;
	}

	@Override
	public void run() {
		if (this.responseHandler.fragment.isListVisible())
			this.responseHandler.fragment.refreshList();

		// The page counter was advanced when the request was sent, so currentPage() - 1 pages have
		// been requested. With count 45 and the counter at 3, 45 <= 40 is false and the footer
		// shows. At 4, 45 <= 60 hides it. A null listView returns early and skips the zero-count
		// check below.
		if (this.responseHandler.fragment.getCurrentPageSize() <= 
				((this.responseHandler.fragment.currentPage() - 1) * 20)) {
			ErrorMessageUtils.showNoData(false);
			if (this.responseHandler.fragment.listView ==null)
				return;
			this.responseHandler.fragment.listView.setHideFooter();
		} else {
			ErrorMessageUtils.showNoData(false);
			if (this.responseHandler.fragment.listView ==null)
				return;
			this.responseHandler.fragment.listView.setShowFooter();
		}

		if (this.responseHandler.fragment.getCurrentPageSize() <= 0)
			ErrorMessageUtils.showNoData(true);
	}
}
