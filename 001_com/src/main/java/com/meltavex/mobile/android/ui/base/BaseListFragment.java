/*
 * Marker base for list pages; it adds nothing beyond BaseFragment.
 */
package com.meltavex.mobile.android.ui.base;

public abstract class BaseListFragment extends BaseFragment implements BaseInterface {

	private static final String TAG = "BaseListFragment";

}
