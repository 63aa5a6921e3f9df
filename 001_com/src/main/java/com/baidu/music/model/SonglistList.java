/*
 * Parses a page of song lists: a total plus a play_list array whose entries JSONHelper turns into
 * Songlist objects, each parsing itself as in Songlist.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌单列表
 * 
 * 
 */
public class SonglistList extends BaseObject {

	// 歌单数量
	int count;

	// 歌单信息
	List<Songlist> songlists;

	public SonglistList() {
		super();
		songlists = new ArrayList<Songlist>();
	}

	@Override
	public long calculateMemSize() {
		return 0;
	}

	public int getCount() {
		return count;
	}

	public List<Songlist> getSonglists() {
		return songlists;
	}

	@Override
	protected void parse(JSONObject object) {

		count = object.optInt("total");
		if (!object.has("play_list")) {
			return;
		}
		JSONArray list = object.optJSONArray("play_list");
		JSONHelper<Songlist> helper = new JSONHelper<Songlist>();
		songlists = helper.parseJSONArray(list, new Songlist());
		// When play_list is present the count becomes the parsed list size and replaces total:
		// total 100 with 20 entries gives 20, and a null result gives 0.
		count = songlists == null ? 0 : songlists.size();

	}
}
