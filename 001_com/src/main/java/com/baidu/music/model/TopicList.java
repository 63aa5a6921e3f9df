/*
 * Album page parsed from JSON: JSONHelper turns an albumList array into Topic objects, and the
 * total is kept as text and converted only when getCount is called.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑列表
 * 
 * 
 */
public class TopicList extends BaseObject {

	// 数量
	public String mCount;

	// 列表
	public List<Topic> mItems;

	public void addItem(Topic item) {
		mItems.add(item);
	}

	@Override
	public long calculateMemSize() {
		// Adds the length of the total's text to the summed estimates of non-null topics; a total
		// of 12 with one topic of 50 gives 2 + 50 = 52.
		long size = 0;
		size = size + (mCount == null ? 0 : mCount.length());
		if (CollectionUtil.isEmpty(mItems)) {
			return size;
		}

		for (Topic item : mItems) {
			if (item != null) {
				size = size + item.calculateMemSize();
			}
		}
		return size;

	}

	/**
	 * 获取总数
	 */
	public int getCount() {
		// An empty or null total gives 0; any non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		return TextUtil.isEmpty(mCount) ? 0 : Integer.parseInt(mCount);
	}

	public List<Topic> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject object) {
		JSONArray topicJson = object.optJSONArray("albumList");

		JSONHelper<Topic> helper = new JSONHelper<Topic>();
		List<Topic> topics = helper.parseJSONArray(topicJson, new Topic());
		this.setItems(topics);

		// A missing total becomes an empty string, which getCount maps to 0.
		mCount = object.optString("total");
	}

	public void setItems(List<Topic> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "TopicList [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mTotalCount=" + mCount + ", mItems="
				+ mItems + "]";
	}

}
