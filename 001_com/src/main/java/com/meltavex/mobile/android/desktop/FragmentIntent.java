package com.meltavex.mobile.android.desktop;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.meltavex.mobile.android.ui.base.BaseFragment;

/**
 * Wraps a fragment class and optional arguments so the desktop activity can open it later.
 */
public class FragmentIntent {
	private static final String TAG = "FragmentIntent";

	private Class fragmentClass;

	private DesktopActivity activity;
	private FragmentManager fragmentManager;
	private Bundle args;

	public FragmentIntent(Class fragment, DesktopActivity activity, FragmentManager fragmentManager) {
		this.fragmentClass = fragment;
		this.fragmentManager = fragmentManager;
		this.activity = activity;
	}

	public FragmentIntent(Class fragment, DesktopActivity activity, FragmentManager fragmentManager, Bundle args) {
		this(fragment, activity, fragmentManager);
		this.args = args;
	}

	/**
	 * args stays null when the three-argument constructor was used.
	 */
	public final void show() {
			activity.openFragment(fragmentClass, args, null);
	}

	/**
	 * Returns whatever the manager holds under the "content" tag; the cast throws if that fragment
	 * is not a BaseFragment.
	 */
	public final BaseFragment getFragment() {
		return (BaseFragment) fragmentManager.findFragmentByTag("content");
	}
}
