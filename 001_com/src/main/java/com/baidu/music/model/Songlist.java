/*
 * Holds one song list parsed from JSON: its id, title, creation time, song count and songs. The
 * JSONHelper builds the songs from a JSON array, given a new Music instance; until parse runs,
 * songs is an empty list.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 播放列表
 * 
 */
public class Songlist extends BaseObject {

	// 歌单标示
	String songlistId;

	// 歌单名
	String title;

	// 创建时间
	String createTime;

	// 歌曲数量
	int count;

	// 歌曲信息
	List<Music> songs;

	public Songlist() {
		super();
		songs = new ArrayList<Music>();
	}

	@Override
	public long calculateMemSize() {

		return 0;
	}

	public int getCount() {
		return count;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSonglistId() {
		return songlistId;
	}

	public List<Music> getSongs() {
		return songs;
	}

	public String getTitle() {
		return title;
	}

	@Override
	protected void parse(JSONObject object) {
		// Header fields come from a nested songlist object when there is one, else from the top
		// level; optString gives an empty string for absent keys.
		JSONObject songlistJson = object.optJSONObject("songlist");
		// 没有单独的歌单对象时，直接从当前对象读取
		if (songlistJson == null)
			songlistJson = object;
		songlistId = songlistJson.optString("id");
		if (songlistId != null)
			songlistId = songlistId.trim();
		title = songlistJson.optString("title");
		createTime = songlistJson.optString("create_time");
		count = songlistJson.optInt("song_count");
		// Without a songlist key the songs list keeps its current value; with one, the same key is
		// read as an array of songs.
		if (!object.has("songlist")) {
			return;
		}
		JSONArray list = object.optJSONArray("songlist");
		JSONHelper<Music> helper = new JSONHelper<Music>();
		songs = helper.parseJSONArray(list, new Music());
	}
}
