/*
 * Describes a channel and its songs parsed from JSON, with fallback keys for the name and the
 * thumbnail. Its size estimate adds its string lengths to each song's own estimate.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Channel extends BaseObject {
    public String mName, mChannelId, mArtistId, mThumb, mMusicCount;
    public List<Music> mItems;

    @Override
    public long calculateMemSize() {
	// Adds the five string lengths, with null counting as 0, then each non-null song's estimate;
	// unlike ArtistList there is no fixed base amount.
	long size = 0;
	size += mName == null ? 0 : mName.length();
	size += mChannelId == null ? 0 : mChannelId.length();
	size += mArtistId == null ? 0 : mArtistId.length();
	size += mThumb == null ? 0 : mThumb.length();
	size += mMusicCount == null ? 0 : mMusicCount.length();
	if (CollectionUtil.isEmpty(mItems)) {
	    return size;
	} else {
	    for (Music item : mItems) {
		// Logs every entry, including null ones, because the log call comes before the null check.
		LogUtil.d("caculateMemSize in Channel...music : "+item);
		if (item != null) {
		    size += item.calculateMemSize();
		}
	    }
	}
	return size;
    };
    public void addItem(Music item) {
	if (mItems == null) {
	    mItems = new ArrayList<Music>();
	}
	mItems.add(item);
    }
    public List<Music> getItems() {
	return mItems;
    }

    @Override
    protected void parse(JSONObject json) {
	// Fields come from the "result" object when it is present and from the top level otherwise; a
	// top-level "channelinfo" object takes precedence over both.
	JSONObject origin = null;
	if (json.has("result")) {
	    origin = json.optJSONObject("result");
	} else {
	    origin = json;
	}
	if (json.has("channelinfo")) {
	    origin = json.optJSONObject("channelinfo");
	}
	mName = origin.optString("name");
	mArtistId = origin.optString("artistid");
	mThumb = origin.optString("thumb");
	// An empty "thumb" falls back to "avatar".
	if (TextUtil.isEmpty(mThumb)) {
	    mThumb = origin.optString("avatar");
	}
	mMusicCount = origin.optString("count");

	mChannelId = origin.optString("channelid");
	// An empty "name" falls back to "channel".
	if (TextUtil.isEmpty(mName)) {
	    mName = origin.optString("channel");
	}
	// Without a "songlist" key the current song list, if any, is kept rather than replaced.
	if(!origin.has("songlist")){
	    return;
	}
	JSONArray array = origin.optJSONArray("songlist");
	setItems(new JSONHelper<Music>().parseJSONArray(array, new Music()));
    }

    public void setItems(List<Music> items) {
	mItems = items;
    }

    @Override
    public String toString() {
	return "Channel [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
		+ ", mName=" + mName + ", mChannelId=" + mChannelId + ", mArtistId=" + mArtistId
		+ ", mThumb=" + mThumb + ", mCount=" + mMusicCount + ", mItems=" + mItems + "]";
    }
}
