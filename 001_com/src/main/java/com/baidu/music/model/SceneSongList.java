/*
 * Holds the scene songs read from a response's "result" array, which JSONHelper turns into
 * SceneSong objects. The size estimate is the sum of each non-null song's own estimate, and
 * toString prints "null" when the list is unset.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SceneSongList extends BaseObject {
	public List<SceneSong> mSceneSongList;

	@Override
	public long calculateMemSize() {
		// A null or empty list returns 0.
		if (CollectionUtil.isEmpty(mSceneSongList)) {
			return 0;
		}
		long count = 0;
		for (SceneSong song : mSceneSongList) {
			if (song != null) {
				count += song.calculateMemSize();
			}
		}
		return count;
	}

	@Override
	protected void parse(JSONObject json) {
		JSONArray array = json.optJSONArray("result");
		// The helper's result replaces the list outright, so each parse drops the earlier list.
		mSceneSongList = new JSONHelper<SceneSong>().parseJSONArray(array, new SceneSong());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SceneSongList [mErrorCode=").append(mErrorCode).append(", mErrorDescription=").append(mErrorDescription).append(", mSceneSongList=").append(mSceneSongList == null ? "null" : mSceneSongList.toString()).append("]");
		return builder.toString();
	}

}
