/*
 * Holds the songs of one scene. parse unwraps an optional "result" object and turns its "songlist"
 * array into Music objects through JSONHelper, and calculateMemSize sums the estimates of the
 * non-null songs. addItem appends one song and creates the list on first use.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Scene extends BaseObject {

	public List<Music> mItems;

	public void addItem(Music object) {
		if (mItems == null) {
			mItems = new ArrayList<Music>();
		}
		mItems.add(object);
	}

	public long calculateMemSize() {
		if (CollectionUtil.isEmpty(mItems)) {
			return 0;
		}
		long size = 0;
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
		// The body is accepted either wrapped in "result" or bare.
		if (json.has("result")) {
			json = json.optJSONObject("result");
		}
		// 服务端返回
		if (!json.has("songlist")) {
			// With no "songlist" key mItems is left as it was, which may still be null.
			return;
		}
		JSONArray array = json.optJSONArray("songlist");

		JSONHelper<Music> helper = new JSONHelper<Music>();
		List<Music> musics = helper.parseJSONArray(array, new Music());

		setItems(musics);

	}

	public void setItems(List<Music> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "Scene [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + ", mItems=" + mItems + "]";
	}
}
