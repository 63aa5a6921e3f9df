package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

/**
 * Shows or hides the error view after a load, depending on success and whether the data came from
 * cache.
 */
class NewsContentFragment$24 implements Runnable {

	NewsContentFragment$24(final NewsContentFragment fragment, final boolean success, final boolean fromCache) {
		this.owner = fragment;
		this.success = success;
		this.fromCache = fromCache;
	}

	private NewsContentFragment owner;
	private boolean success;
	private boolean fromCache;	
	@Override
	public void run() {
	
		// On tab 1, children after the first three are removed.
		if (this.owner.tabType == 1) {
			if (this.owner.rootView.getChildCount() > 3) {
				// remove from the end so no child after index 3 is skipped
				for (int i = this.owner.rootView.getChildCount() - 1; i >= 3; i--) {
					this.owner.rootView.removeViewAt(i);
				}
			}
		}
		// The error message appears only when no more than three children remain.
		if ((!this.success || this.fromCache)
				&& (this.owner.rootView.getChildCount() <= 3)) {
			this.owner.showErrorMessage();
		}
		if (!this.success) {
			if (this.fromCache) {
				ErrorMessageUtils.showNetworkError(true);
			} else if (this.owner.tabType == 1) {
				ErrorMessageUtils.showNoContent(true);
			} else {
				ErrorMessageUtils.showDefaultError(true);
			}
			this.owner.showAddMoreFooter(false);
		} else {
			// When success is true, the error view is hidden and all three failure flags are
			// reset.
			ErrorMessageUtils.setVisible(false);
			this.owner.newsHasError = false;
			this.owner.friendsHasError = false;
			this.owner.birthdayHasError = false;
		}		
	}
}
