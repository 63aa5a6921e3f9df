/*
 * Holds a scene search result. parse reads the "scene_info" object inside "result" and fills up to
 * four lists from it: scene infos, songs, albums and artists, each through JSONHelper.
 * calculateMemSize adds the lengths of the two scene strings to the estimates of the list entries.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSceneResult extends BaseObject {
	public String mSceneId;
	public String mSceneTitle;

	/**
	 * mMusics starts empty so addItem works before parse, while the other lists stay null until
	 * their keys appear.
	 */
	public List<Music> mMusics = new ArrayList<Music>();
	public List<Artist> mArtists;
	public List<Album> mAlbums;
	public List<SceneInfo> mSceneInfos;

	public void addItem(Music object) {
		mMusics.add(object);
	}

	public long calculateMemSize() {
		long size = 0 + (mSceneId == null ? 0 : mSceneId.length()) + (mSceneTitle == null ? 0 : mSceneTitle.length());
		if (CollectionUtil.isEmpty(mSceneInfos)) {
			return size;
		}
		for (SceneInfo object : mSceneInfos) {
			if (object != null) {
				size += object.calculateMemSize();
			}
		}
		if (CollectionUtil.isEmpty(mMusics)) {
			return size;
		}
		for (Music object : mMusics) {
			if (object != null) {
				size += object.calculateMemSize();
			}
		}
		if (CollectionUtil.isEmpty(mAlbums)) {
			return size;
		}
		for (Album object : mAlbums) {
			if (object != null) {
				size += object.calculateMemSize();
			}
		}
		if (CollectionUtil.isEmpty(mArtists)) {
			return size;
		}
		for (Artist object : mArtists) {
			if (object != null) {
				size += object.calculateMemSize();
			}
		}
		return size;
	}

	public List<Music> getItems() {
		return mMusics;
	}

	@Override
	protected void parse(JSONObject json) {
		// optInt gives 0 when error_code is missing, so only a body whose error_code is exactly
		// 22000 is read, and any other value leaves every field as it was.
		int i = json.optInt("error_code");
		if (22000 != i) {
			return;
		}
		JSONObject object = json.optJSONObject("result");

		// Without "scene_info" nothing is stored.
		if (object.has("scene_info")) {
			JSONObject scene = object.optJSONObject("scene_info");

			// Each list key is checked on its own, and an absent key leaves that list unchanged,
			// so one response can fill some lists and not others.
			if (scene.has("scene_list")) {
				JSONArray array = scene.optJSONArray("scene_list");
				JSONHelper<SceneInfo> helper = new JSONHelper<SceneInfo>();
				mSceneInfos = helper.parseJSONArray(array, new SceneInfo());
			}

			if (scene.has("song_list")) {
				JSONArray array = scene.optJSONArray("song_list");
				JSONHelper<Music> helper = new JSONHelper<Music>();
				// Replaces the empty list set at construction, along with any songs added earlier.
				mMusics = helper.parseJSONArray(array, new Music());
			}

			if (scene.has("album_list")) {
				JSONArray array = scene.optJSONArray("album_list");
				JSONHelper<Album> helper = new JSONHelper<Album>();
				mAlbums = helper.parseJSONArray(array, new Album());
			}

			if (scene.has("artist_list")) {
				JSONArray array = scene.optJSONArray("artist_list");
				JSONHelper<Artist> helper = new JSONHelper<Artist>();
				mArtists = helper.parseJSONArray(array, new Artist());
			}
		}
	}
}
