/*
 * UI-thread handler for error codes -99 and -97. It shows the network error state and errorText on
 * the list, and refreshes a visible list only when neither flag is set. Load-more failures also
 * hide the footer and toast the error. needsReturnTop is always set, so the completion step posted
 * afterwards scrolls to the top.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;

class NearbyActivityListFragment$5 implements Runnable {

	private boolean isRefresh;
	private boolean showError;
	private NearbyActivityListFragment fragment;

	NearbyActivityListFragment$5(
			NearbyActivityListFragment nearbyActivityListFragment,
			boolean reloadOnError, boolean isAppend) {
		this.fragment = nearbyActivityListFragment;
		this.isRefresh = reloadOnError;
		this.showError = isAppend;
	}

	@Override
	public void run() {
		ErrorMessageUtils.showNetError(true);
		this.fragment.listView.showErrorTip(this.fragment.errorText);
		if (!this.isRefresh && !this.showError
				&& this.fragment.isListVisible())
			this.fragment.refreshList();
		if (this.showError) {
			this.fragment.listView.setHideFooter();
			Methods.showToast(this.fragment.errorText, false);
		}
		this.fragment.needsReturnTop = true;
	}
}
