/*
 * Keeps the tab bar, currentTab and the pages in step when the pager settles on a page. It then
 * lets the subclass react through onTabChanged and tells that page it is shown.
 */
package com.meltavex.mobile.android.ui.base;

import androidx.viewpager.widget.ViewPager;

class BaseTabsFragment$3 implements ViewPager.OnPageChangeListener {
    BaseTabsFragment$3(BaseTabsFragment baseTabsFragment) {
		this.baseTabsFragment = baseTabsFragment;
	}

	private BaseTabsFragment baseTabsFragment;

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}
	
	// 页面选中时同步Tab并通知对应的Fragment
	@Override
	public final void onPageSelected(int position) {
		// The bar is only moved when it disagrees, so a change that began with a tab click does
		// not select the same tab again.
		if ((position >= 0) && (position < baseTabsFragment.pagerAdapter.getCount()) && (position != baseTabsFragment.tabsBar.getSelectedIndex())) {
			baseTabsFragment.tabsBar.setSelectedIndex(position);
		}
		baseTabsFragment.currentTab = position;
		baseTabsFragment.onTabChanged(baseTabsFragment.currentTab);
		
		// Unlike the tab-bar update, this index is not range-checked, so position must be a valid
		// slot in fragments.
		BaseFragment.OnShowListener showListener = baseTabsFragment.fragments[position].getOnShowListener();
		if (showListener != null) {
			showListener.onShow(baseTabsFragment.fragments[position]);						
		}
	}
}
