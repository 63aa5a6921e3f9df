/*
 * Base list adapter that keeps its items in a private list and lets subclasses supply a
 * CommonViewControl for each new row. Every mutator changes the list and then calls
 * notifyDataSetChanged so the attached list redraws.
 */
package com.meltavex.mobile.android.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CommonListAdapter<TDataItem, TViewControl extends CommonViewControl>
		extends BaseAdapter {
	private List<TDataItem> data = new ArrayList<TDataItem>();

	private Activity mActivity;

	protected CommonListAdapter(Activity activity) {
		if (null == activity)
			throw new RuntimeException(
					"CommonListAdapter constructor: the given argument activity is NULL!");
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TDataItem getItem(int position) {
		// An out-of-range position, such as 3 in a 3-item list, gives null rather than an
		// exception.
		return (position >= 0 && position < data.size()) ? data.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, or -1 outside the list.
		return (position < 0 || position >= data.size()) ? -1 : position;
	}

	/**
	 * 创建CommonViewControl对象，用于显示这类列表的Item
	 * 
	 * @return 返回一个可用的CommonViewControl对象
	 */
	protected abstract TViewControl createViewControl();

	protected abstract void initViewControl();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewControl viewCtrl = null;
		// A null convertView means there is no recycled row, so a new control builds the row view;
		// a null control stops with an exception. For a recycled row, the control is read from its
		// tag.
		if (convertView == null) {
			if (null == (viewCtrl = createViewControl())) {
				throw new RuntimeException(
						"CommonListAdapter:getView :: viewCtrl cannot be created! maybe you should check your implementation of function createViewControl.");
			}
			convertView = viewCtrl.createView(parent);
		} else {
			viewCtrl = (CommonViewControl) convertView.getTag();
		}
			
		TDataItem dataItem = getItem(position);
		return convertView;
		
	}

	public void appendData(List<TDataItem> data) {
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void addData(TDataItem item) {
		data.add(item);
		notifyDataSetChanged();
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	public List<TDataItem> getData() {
		// Read-only view over the live list, so it reflects later changes.
		return Collections.unmodifiableList(data);
	}

	/**
	 * Items are copied in, so later changes to the caller's list do not affect the adapter.
	 */
	public void setData(List<TDataItem> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}	

}
