package com.meltavex.mobile.android.places;

import android.view.View;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;

class PoiListFragment$14 implements Runnable {
	private PoiListFragment fragment;
	private boolean reload;

	PoiListFragment$14(PoiListFragment fragment, boolean reload) {
		this.fragment = fragment;
		this.reload = reload;
	}

	/**
	 * On a fresh load, an empty list shows the empty view and then hides it;
	 * otherwise the header shows the error. A reload marks the footer instead.
	 */
	public void run() {
		ErrorMessageUtils.setShowError(true);
		if (!this.reload) {
			if (this.fragment.isListEmpty()) {
				this.fragment.showEmptyView();
				this.fragment.emptyView.setVisibility(View.GONE);
			} else {
				this.fragment.headerView.showError(this.fragment.lastRequestType);
			}
		}

		if (this.reload) {
			this.fragment.loadMoreView.showLoadError();
			Methods.isResponseOk(this.fragment.lastRequestType, false);
		}

	}
}
