/*
 * Collects search suggestion strings from a response's "suggestion_list" array and estimates their
 * size as the sum of their lengths.
 */
package com.baidu.music.model;

import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestion extends BaseObject {

	public ArrayList<String> mItems = new ArrayList<String>();

	public void addItem(String object) {
		mItems.add(object);
	}

	public long calculateMemSize() {
		if (CollectionUtil.isEmpty(mItems)) {
			return 0;
		}
		long size = 0;
		for (String object : mItems) {
			if (object != null) {
				size += object.length();
			}
		}
		return size;
	}

	public ArrayList<String> getItems() {
		return mItems;
	}

	/**
	 * Returns with no change for a null body or a missing or non-array list. Otherwise it appends
	 * each entry that is not JSON null, that getString can read and that is not empty; for
	 * example, ["a", null, ""] adds only "a". Entries go onto whatever mItems already holds, so
	 * parsing twice keeps the first batch as well.
	 */
	@Override
	protected void parse(JSONObject json) {
		if (json == null) {
			return;
		}
		if (!json.has("suggestion_list")) {
			return;
		}
		JSONArray suggestions = json.optJSONArray("suggestion_list");
		if (suggestions == null) {
			return;
		}
		int count = suggestions.length();
		for (int i = 0; i < count; i++) {
			if (!suggestions.isNull(i)) {
				String suggestion = null;
				try {
					suggestion = suggestions.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!TextUtil.isEmpty(suggestion)) {
					addItem(suggestion);
				}
			}
		}
	}
}
