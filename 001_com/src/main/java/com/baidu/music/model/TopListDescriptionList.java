/*
 * Parses the desc array of a chart response into TopListDescription objects via JSONHelper and
 * sums their sizes. The list is set only by parse or setItems, so addItem relies on one of them
 * running first.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜描述列表
 * 
 * 
 */
public class TopListDescriptionList extends BaseObject {

	// 列表
	public List<TopListDescription> mItems;

	public void addItem(TopListDescription item) {
		mItems.add(item);
	}

	@Override
	public long calculateMemSize() {
		// A null or empty list gives 0; otherwise item sizes are summed, skipping null entries,
		// e.g. two items of 10 and 15 give 25.
		if (CollectionUtil.isEmpty(mItems)) {
			return 0;
		}
		long size = 0;
		for (TopListDescription item : mItems) {
			if (item != null) {
				size = size + item.calculateMemSize();
			}
		}
		return size;

	}

	public List<TopListDescription> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject object) {
		// An absent or non-array desc yields null here, and whatever the helper returns for it
		// replaces the items.
		JSONArray descriptionsJson = object.optJSONArray("desc");

		JSONHelper<TopListDescription> helper = new JSONHelper<TopListDescription>();
		List<TopListDescription> descriptions = helper.parseJSONArray(
				descriptionsJson, new TopListDescription());
		this.setItems(descriptions);
	}

	public void setItems(List<TopListDescription> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "TopListDescriptionList [mItems=" + mItems + "]";
	}

}
