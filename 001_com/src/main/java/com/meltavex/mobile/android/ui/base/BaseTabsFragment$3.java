package com.meltavex.mobile.android.ui.base;

import android.support.v4.view.ViewPager;

class BaseTabsFragment$3 implements ViewPager.OnPageChangeListener {
    BaseTabsFragment$3(BaseTabsFragment baseTabsFragment) {
		this.baseTabsFragment = baseTabsFragment;
	}

	private BaseTabsFragment baseTabsFragment;

	@Override
	public final void b(int state) {
	}
	
	@Override
	public final void a(int position, float offset) {
	}
	
	// 页面选中时同步Tab并通知对应的Fragment
	@Override
	public final void a(int position) {
		// The bar is updated only when it differs, so a selection that started from a bar click is
		// not set again.
		if ((position >= 0) && (position < baseTabsFragment.pagerAdapter.getCount()) && (position != baseTabsFragment.tabsBar.getSelectedIndex())) {
			baseTabsFragment.tabsBar.setSelectedIndex(position);
		}
		// Every page selection updates currentTab, calls onTabChanged, then calls the page's
		// onShow listener if it has one.
		baseTabsFragment.currentTab = position;
		baseTabsFragment.onTabChanged(baseTabsFragment.currentTab);
		
		BaseFragment$OnShowListener showListener = baseTabsFragment.fragments[position].getOnShowListener();
		if (showListener != null) {
			showListener.onShow();						
		}
	}
}
