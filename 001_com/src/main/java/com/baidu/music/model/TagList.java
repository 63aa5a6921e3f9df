/*
 * Wraps a list of tag strings read from a title array; no list is created up front, so parse or
 * setItems must supply one before addItem is used.
 */
package com.baidu.music.model;

import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签列表
 * 
 * 
 */
public class TagList extends BaseObject {

	// 列表
	private List<String> mItems;

	public void addItem(String item) {
		mItems.add(item);
	}

	/**
	 * Sums the character counts of non-null tags, e.g. pop and rock give 3 + 4 = 7; an empty or
	 * null list gives 0.
	 */
	@Override
	public long calculateMemSize() {
		if (CollectionUtil.isEmpty(mItems)) {
			return 0;
		}
		long size = 0;
		for (String item : mItems) {
			if (item != null) {
				size = size + item.length();
			}
		}
		return size;
	}

	public List<String> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject object) {
		JSONArray titles = object.optJSONArray("title");
		// An absent or non-array title leaves the current items untouched.
		if (titles == null) {
			return;
		}

		List<String> result = new ArrayList<String>();
		for (int i = 0; i < titles.length(); i++) {
			// optString turns non-string entries into text and a JSON null into an empty string.
			String title = titles.optString(i);
			result.add(title);
		}
		this.setItems(result);
	}

	public void setItems(List<String> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "TagList [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mItems=" + mItems + "]";
	}

}
