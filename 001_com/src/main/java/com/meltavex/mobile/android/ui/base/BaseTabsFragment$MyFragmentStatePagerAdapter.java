package com.meltavex.mobile.android.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Serves the host's fragments array by index. The count comes from tabCount, not the array length,
 * so setting tabCount to 0 empties the pager while the array is still held.
 */
public class BaseTabsFragment$MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter{

    public BaseTabsFragment$MyFragmentStatePagerAdapter(BaseTabsFragment baseTabsFragment, FragmentManager fm) {
		super(fm);
		
		this.baseTabsFragment = baseTabsFragment;
	}

	private BaseTabsFragment baseTabsFragment;

	@Override
	public final Fragment getItem(int index) {
		return baseTabsFragment.fragments[index];
	}

	@Override
	public final int getCount() {
		return baseTabsFragment.tabCount;
	}
}
