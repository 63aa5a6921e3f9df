package com.meltavex.mobile.android.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Serves the host's fragments array by index. The count comes from tabCount, not the array length,
 * so setting tabCount to 0 empties the pager while the array is still held. The pager is an
 * androidx ViewPager while the pages are support fragments, so the pages are added to and removed
 * from the pager with the support FragmentManager here.
 */
public class BaseTabsFragment$MyFragmentStatePagerAdapter extends PagerAdapter {

    public BaseTabsFragment$MyFragmentStatePagerAdapter(BaseTabsFragment baseTabsFragment, FragmentManager fm) {
		this.baseTabsFragment = baseTabsFragment;
		this.fragmentManager = fm;
	}

	private BaseTabsFragment baseTabsFragment;
	private final FragmentManager fragmentManager;
	private FragmentTransaction curTransaction;
	private Fragment currentPrimaryItem;

	public final Fragment getItem(int index) {
		return baseTabsFragment.fragments[index];
	}

	@Override
	public final int getCount() {
		return baseTabsFragment.tabCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = getItem(position);
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		if (fragment.isAdded()) {
			curTransaction.attach(fragment);
		} else {
			curTransaction.add(container.getId(), fragment);
		}
		if (fragment != currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		curTransaction.remove((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentPrimaryItem) {
			if (currentPrimaryItem != null) {
				currentPrimaryItem.setMenuVisibility(false);
				currentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (curTransaction != null) {
			curTransaction.commitNowAllowingStateLoss();
			curTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
