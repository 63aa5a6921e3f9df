/*
 * Represents one radio category. parse takes its "title", takes its "cid" as the id, and turns a
 * "channellist" array into Channel objects through JSONHelper. calculateMemSize sums the two
 * string lengths and each non-null channel's estimate. addItem appends one channel and creates the
 * list on first use.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Radio extends BaseObject {
	public String mTitle;
	public String mId;
	public List<Channel> mItems;

	/**
	 * mItems stays null until the first call here, or until parse or setItems assigns it.
	 */
	public void addItem(Channel object) {
		if (mItems == null) {
			mItems = new ArrayList<Channel>();
		}
		mItems.add(object);
	}

	public long calculateMemSize() {
		long size = 0
				+ (mTitle == null ? 0 : mTitle.length())
				+ (mId == null ? 0 : mId.length())
				;
		if (CollectionUtil.isEmpty(mItems)) {
			return size;
		}
		for (Channel object : mItems) {
			if (object != null) {
				size += object.calculateMemSize();
			}
		}
		return size;
	}

	public List<Channel> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject json) {
		mTitle = json.optString("title");
		mId = json.optString("cid");
		
		// A missing or non-array channellist gives null here, which still goes to the helper, and
		// whatever the helper returns is stored.
		JSONArray array = json.optJSONArray("channellist");
		JSONHelper<Channel> helper = new JSONHelper<Channel>();
		List<Channel> channels = helper.parseJSONArray(array, new Channel());
		setItems(channels);
	}

	public void setItems(List<Channel> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "Radio [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mTitle=" + mTitle + ", mType=" + mId
				+ ", mItems=" + mItems + "]";
	}
}
