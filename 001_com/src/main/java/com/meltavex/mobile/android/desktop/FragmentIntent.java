package com.meltavex.mobile.android.desktop;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;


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
	 * What the desktop's content shows: the fragment the manager holds under the "content" tag, else
	 * the page on top of the desktop's page host (the feed, the sessions list).
	 */
	public final Object getFragment() {
		Object content = fragmentManager.findFragmentByTag("content");
		return content != null ? content : activity.getTopFragment();
	}
}
