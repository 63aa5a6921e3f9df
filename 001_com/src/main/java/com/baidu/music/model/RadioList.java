/*
 * Holds the radio categories read from a response's "catalog" array, which JSONHelper converts
 * into Radio objects. The size estimate is the sum of each non-null Radio's estimate, and each of
 * those counts the Radio's channels.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RadioList extends BaseObject{

	public List<Radio> mItems;
	
	public void addItem(Radio object) {
		if (mItems == null) {
			mItems = new ArrayList<Radio>();
		}
		mItems.add(object);
	}

	/**
	 * A null or empty list returns 0 at once, and null entries are skipped.
	 */
	public long calculateMemSize() {
		if (CollectionUtil.isEmpty(mItems)) {
			return 0;
		} 
		long size = 0;
		for (Radio object : mItems) {
			if (object != null) {
				size += object.calculateMemSize();
			}
		}
		return size;
	}
	
	public List<Radio> getItems() {
		return mItems;
	}
	
	@Override
	protected void parse(JSONObject json) {
		JSONArray array = json.optJSONArray("catalog");
		
		JSONHelper<Radio> helper = new JSONHelper<Radio>();
		List<Radio> radios = helper.parseJSONArray(
				array, new Radio());

		// parse replaces any items added earlier through addItem.
		setItems(radios);
	}
	
	public void setItems(List<Radio> items) {
		mItems = items;
	}
	
	@Override
	public String toString() {
		return "RadioList [mErrorCode=" + mErrorCode
				+ ", mErrorDescription=" + mErrorDescription + ", mItems="
				+ mItems + "]";
	}
}
