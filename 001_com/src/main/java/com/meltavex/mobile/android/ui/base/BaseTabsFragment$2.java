/*
 * Delayed task that showSelectedTab schedules for tab 0. It fires the selected page's show
 * listener, if one is set, on the Timer's background thread.
 */
package com.meltavex.mobile.android.ui.base;

import java.util.TimerTask;

class BaseTabsFragment$2 extends TimerTask {
    BaseTabsFragment$2(BaseTabsFragment baseTabsFragment) {
		this.baseTabsFragment = baseTabsFragment;
	}

	private BaseTabsFragment baseTabsFragment;

	@Override
	public void run() {
		BaseFragment.OnShowListener showListener = baseTabsFragment.fragments[baseTabsFragment.selectedTab].getOnShowListener();
		if (showListener != null) {
			showListener.onShow(baseTabsFragment.fragments[baseTabsFragment.selectedTab]);
		}
	}
}
