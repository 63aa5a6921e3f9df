/*
 * Expandable list whose groups stay expanded: a group click expands that group again and is
 * consumed, and after a configuration change the adapter is set again and every group expanded.
 * setCowListAdapter() builds a BaseListAdapter from head and item lists and keeps it for
 * getCowAdapter().
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

public class BaseListViewGroup extends ExpandableListView implements ExpandableListView.OnGroupClickListener {
	private final static String TAG = "BaseListViewGroup";

	private BaseListAdapter cowAdapter;

	public BaseListViewGroup(Context context) {
		this(context, null);
	}

	public BaseListViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseListViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnGroupClickListener(this);
		setScrollingCacheEnabled(false);
	}

	public final BaseListAdapter getCowAdapter() {
		return cowAdapter;
	}

	@Override
	protected final void onConfigurationChanged(Configuration configuration) {
		// cowAdapter must already be set by setCowListAdapter(); otherwise getGroupCount() throws.
		setAdapter(cowAdapter);// if screen orientation changes
		int count = cowAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			expandGroup(i);
		}
	}

	/** 点击分组头时始终保持展开 */
	@Override
	public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int groupPosition, long l) {
		expandablelistview.expandGroup(groupPosition);
		// Returning true consumes the click, so the list's default collapse toggle never runs.
		return true;
	}

	/**
	 * 给this的adapter赋一个值
	 * 
	 * @param headList
	 *            每一个group的头
	 * @param itemList
	 *            每一个group头的子项ExpandableListView
	 */
	public void setCowListAdapter(List headList, List itemList) {
		cowAdapter = new com.meltavex.mobile.android.ui.base.BaseListAdapter(this, headList, itemList);
		setAdapter(cowAdapter);
	}

}
