/*
 * Holds a song search result: the query, the "rs_words" text, a total count from the "pages"
 * object, the matching songs, and an optional artist and album. parse fills each field from its
 * own key. calculateMemSize adds the string lengths to the estimates of the artist, the album and
 * each song.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult extends BaseObject {
	public String mQuery;
	public String mRsWords;
	public Artist mArtist;
	public Album mAlbum;

	/**
	 * Starts as an empty list so addItem works before any parse; parse replaces it only when
	 * "song_list" is present.
	 */
	public List<Music> mItems = new ArrayList<Music>();
    public String mCount;
    
	public void addItem(Music object) {
		mItems.add(object);
	}

	public long calculateMemSize() {
		long size = 0
				+ (mQuery == null ? 0 : mQuery.length())
				+ (mRsWords == null ? 0 : mRsWords.length())
				+ (mArtist == null ? 0 : mArtist.calculateMemSize())
				+ (mAlbum == null ? 0 : mAlbum.calculateMemSize())
				+ (mCount == null ? 0 : mCount.length());
		if (CollectionUtil.isEmpty(mItems)) {
			return size;
		} 
		for (Music object : mItems) {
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
        mQuery = json.optString("query");
        mRsWords = json.optString("rs_words");
        if (json.has("song_list")) {
	        JSONArray array = json.optJSONArray("song_list");
	        JSONHelper<Music> helper = new JSONHelper<Music>();
	        mItems = helper.parseJSONArray(array, new Music());
        }
        // Without a "pages" object mCount keeps its earlier value, which is null on a fresh
        // instance.
        JSONObject page = json.optJSONObject("pages");
        if (page != null){
        	mCount = page.optString("total");
        }
        if (json.has("artist")){
        	mArtist = new Artist();
            // The artist object is passed on as JSON text, while the album below is parsed from
            // the object itself.
            mArtist.parse(json.optJSONObject("artist").toString());
        }
        if (json.has("album")){
        	mAlbum = new Album();
        	mAlbum.parse(json.optJSONObject("album"));
        }
	}
}
