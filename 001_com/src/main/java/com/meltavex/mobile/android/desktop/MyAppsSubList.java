/*
 * A BaseSubList titled from the apps_mine string whose rows come from an adapter that reads this
 * object's data list.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseSubList;

import java.util.ArrayList;
import java.util.List;

public class MyAppsSubList extends BaseSubList {

	private static String TAG = "MyAppsSubList";

	/**
	 * Package-visible so the adapter reads it directly.
	 */
	List data = new ArrayList();

	private MyAppsSubList$AppsListAdapter adapter = new MyAppsSubList$AppsListAdapter(this);

	public MyAppsSubList(Context context) {
		this(context, null, 0);
	}

	public MyAppsSubList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTitle(getResources().getString(R.string.apps_mine));

		setAdapter(adapter);
	}

	public final MyAppsSubList$AppsListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Keeps the given list rather than copying it, then notifies observers so attached list views
	 * rebuild from the new items.
	 */
	public void setData(List data) {
		this.data = data;
		adapter.notifyInvalidated();
	}

}
