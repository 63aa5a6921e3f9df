/*
 * Parses the bill_list array of a chart response into TopList entries through JSONHelper and
 * totals their size estimates. Items are replaced as a whole by parse or setItems.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜
 * 
 * 
 */
public class TopLists extends BaseObject {

	// 列表
	public List<TopList> mItems;

	public void addItem(TopList item) {
		// Before any list is set, the item is dropped without an error.
		if (null == mItems) {
			return;
		}
		mItems.add(item);
	}

	@Override
	public long calculateMemSize() {
		// Null entries are skipped, so two TopLists sized 7 and 12 plus a null give 19.
		if (CollectionUtil.isEmpty(mItems)) {
			return 0;
		}
		long size = 0;
		for (TopList item : mItems) {
			if (item != null) {
				size = size + item.calculateMemSize();
			}
		}
		return size;
	}

	public List<TopList> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject object) {
		// optJSONArray gives null when bill_list is absent or not an array.
		JSONArray billsJson = object.optJSONArray("bill_list");

		JSONHelper<TopList> helper = new JSONHelper<TopList>();
		List<TopList> bills = helper.parseJSONArray(billsJson, new TopList());
		this.setItems(bills);
	}

	public void setItems(List<TopList> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "TopLists [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mItems=" + mItems + "]";
	}

}
