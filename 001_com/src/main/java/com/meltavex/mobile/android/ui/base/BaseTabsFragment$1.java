/*
 * Turns a tab-bar click into a page change: msg.what is the tab index, stored as currentTab and
 * shown in the pager. Clicks are dropped while tabsSelectable is false.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseTabsFragment$1 extends Handler{
    BaseTabsFragment$1(BaseTabsFragment baseTabsFragment) {
		this.baseTabsFragment = baseTabsFragment;
	}
    
    private BaseTabsFragment baseTabsFragment;

	@Override
    public void handleMessage(Message msg) {
        if (baseTabsFragment.tabsSelectable) {
            int num = msg.what;
            baseTabsFragment.currentTab = num;

            // currentTab is updated even for an out-of-range index. Only the page switch is
            // guarded by the adapter's count.
            if (num < baseTabsFragment.pagerAdapter.getCount() && num >= 0) {
            	
            	baseTabsFragment.viewPager.setCurrentItem(num);
            }
        }
    }
}
