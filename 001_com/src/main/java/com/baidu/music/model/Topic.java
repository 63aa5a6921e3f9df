/*
 * Album-like topic read from one JSON object: text fields such as name, pictures, description,
 * creation time and code, plus a song list that JSONHelper parses from its list array into Music
 * objects. calculateMemSize totals the string lengths and each song's own estimate. addMusic needs
 * the list already set by parse or setItems.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑
 * 
 * 
 */
public class Topic extends BaseObject {

	// 专辑名称。
	public String mName;

	// 专辑封面图
	public String mPicture;

	// 说明
	public String mDescription;

	// 创建时间
	public String mCreateTime;

	// 类型
	public String mCode;

	// 小图片
	public String mPicSmall;

	// 大图片
	public String mPic640;

	// 专辑内歌曲列表
	public List<Music> mItems;

	public void addMusic(Music music) {
		mItems.add(music);
	}

	@Override
	public long calculateMemSize() {
		// Only name, picture, description, creation time and code are counted among the strings,
		// with null as 0; the pic_qq and pic_s640 fields are left out.
		long size = 0;
		size = size + (mName == null ? 0 : mName.length());
		size = size + (mPicture == null ? 0 : mPicture.length());
		size = size + (mDescription == null ? 0 : mDescription.length());
		size = size + (mCreateTime == null ? 0 : mCreateTime.length());
		size = size + (mCode == null ? 0 : mCode.length());
		// With no songs the string total is returned as is; otherwise each non-null Music adds its
		// estimate, e.g. 30 chars of strings and two songs of 40 each give 110.
		if (CollectionUtil.isEmpty(mItems)) {
			return size;
		}
		for (Music item : mItems) {
			if (item != null) {
				size = size + item.calculateMemSize();
			}
		}
		return size;
	}

	public List<Music> getMusicList() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject object) {
		// Each optString leaves an empty string when its key is missing; JSON keys differ from
		// field names, e.g. desc fills mDescription and pic_qq fills mPicSmall.
		mCreateTime = object.optString("createTime");
		mName = object.optString("name");
		mPicture = object.optString("pic");
		mCode = object.optString("code");
		mDescription = object.optString("desc");
		mPicSmall = object.optString("pic_qq");
		mPic640 = object.optString("pic_s640");
		// A missing list key passes null to the helper, and its result replaces mItems.
		JSONArray songJson = object.optJSONArray("list");
		JSONHelper<Music> helper = new JSONHelper<Music>();
		List<Music> musicItems = helper.parseJSONArray(songJson,
				new Music());
		this.setItems(musicItems);
	}

	public void setItems(List<Music> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "Topic [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mAlbumName=" + mName
				+ ", mAlbumPic=" + mPicture + ", mDesc=" + mDescription
				+ ", mCreateTime=" + mCreateTime + ", mCode=" + mCode
				+ ", mSongItems=" + mItems + "]";
	}

}
