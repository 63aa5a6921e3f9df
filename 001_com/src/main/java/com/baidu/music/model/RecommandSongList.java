/*
 * Holds recommended songs. parse unwraps an optional "result" object, stores its "count" as text
 * and turns its "list" array into Music objects through JSONHelper. The size estimate adds the
 * count string's length to each song's estimate and logs every song along the way.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandSongList extends BaseObject {

	public String mMusicCount;

	public List<Music> mItems;

	public void addItem(Music object) {
		if (mItems == null) {
			mItems = new ArrayList<Music>();
		}
		mItems.add(object);
	}

	public long calculateMemSize() {
		// The count stays a string, so a count of "25" adds 2 to the estimate.
		long size = 0 + (mMusicCount == null ? 0 : mMusicCount.length());
		if (CollectionUtil.isEmpty(mItems)) {
			return size;
		}
		for (Music object : mItems) {
			LogUtil.d("caculateMemSize in Channel...music : " + object);
			if (object != null) {
				size += object.calculateMemSize();
			}

		}
		return size;
	}

	public List<Music> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject json) {

		// Accepts either a body wrapped as {"result":{...}} or a bare one, because the fields are
		// then read from whichever object remains.
		if (json.has("result")) {
			json = json.optJSONObject("result");
		}

		// 服务端返回
		mMusicCount = json.optString("count");
		// With no "list" key the method stops after reading the count, so mItems keeps whatever it
		// held before.
		if (!json.has("list")) {
			return;
		}
		JSONArray array = json.optJSONArray("list");

		JSONHelper<Music> helper = new JSONHelper<Music>();
		List<Music> musics = helper.parseJSONArray(array, new Music());

		setItems(musics);

	}

	public void setItems(List<Music> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "RecommandSongList [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + ", mCount=" + mMusicCount + ", mItems=" + mItems + "]";
	}
}
