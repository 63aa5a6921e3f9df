/*
 * Reads one playlist from a response whose "result" object holds its id, counts, title, image
 * links, tag, size, link, description and a "content" array of songs, and estimates how much
 * memory it holds. parse fills the fields, turning the numeric ones into int with 0 when they are
 * absent, and sends the song array through JSONHelper into mItems. calculateMemSize adds a fixed
 * 16 to the string lengths and to each non-null song's own estimate.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistMusicList extends BaseObject {

	private String mListid;
	private int mListenum;
	private int mCollectnum;
	private String mTitle;
	private String mPic_300;
	private String mTag;
	private String mPic_w300;
	private int mWidth;
	private String mUrl;
	private List<Music> mItems;
	private int mHeight;
	private String mDesc;

	/**
	 * Example: with title "Hits", id "42", every other string null and no songs, the result is 16
	 * + 4 + 2 = 22.
	 */
	@Override
	public long calculateMemSize() {
		// 4 int
		long size = 16 + (mTitle == null ? 0 : mTitle.length()) + (mListid == null ? 0 : mListid.length()) + (mPic_300 == null ? 0 : mPic_300.length()) + (mTag == null ? 0 : mTag.length()) + (mPic_w300 == null ? 0 : mPic_w300.length()) + (mUrl == null ? 0 : mUrl.length()) + (mDesc == null ? 0 : mDesc.length());
		// A null or empty song list adds nothing, so only the fixed part and the string lengths
		// count.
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
	
	public int getCollectnum() {
		return mCollectnum;
	}

	public String getDesc() {
		return mDesc;
	}

	public int getHeight() {
		return mHeight;
	}

	public List<Music> getItems() {
		return mItems;
	}

	public int getListenum() {
		return mListenum;
	}

	public String getListid() {
		return mListid;
	}

	public String getPic_300() {
		return mPic_300;
	}

	public String getPic_w300() {
		return mPic_w300;
	}

	public String getTag() {
		return mTag;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getWidth() {
		return mWidth;
	}

	@Override
	protected void parse(JSONObject json) {
		
		try {
			// getJSONObject throws JSONException when "result" is missing or is not an object, and
			// the catch then logs it and leaves every field as it was.
			JSONObject result = json.getJSONObject("result");
			mListid = result.optString("listid");
			// optString gives an empty string for a missing key, and that becomes 0. A value such
			// as "1200" becomes 1200, while non-numeric text throws NumberFormatException, which
			// the JSONException catch below does not handle.
			mListenum = TextUtil.isEmpty(result.optString("listenum")) ? 0
					: Integer.parseInt(result.optString("listenum"));
			mCollectnum = TextUtil.isEmpty(result.optString("collectnum")) ? 0
					: Integer.parseInt(result.optString("collectnum"));
			mTitle = result.optString("title");
			mPic_300 = result.optString("pic_300");
			mTag = result.optString("tag");
			mPic_w300 = result.optString("pic_w300");
			mWidth = TextUtil.isEmpty(result.optString("width")) ? 0
					: Integer.parseInt(result.optString("width"));
			mHeight = TextUtil.isEmpty(result.optString("height")) ? 0
					: Integer.parseInt(result.optString("height"));
			mUrl = result.optString("url");
			mDesc = result.optString("desc");
			
			// optJSONArray gives null when "content" is missing or is not an array, and that value
			// is passed to JSONHelper as is.
			JSONArray array = result.optJSONArray("content");
			
			// A new Music instance goes to the helper together with the array, and the returned
			// list replaces mItems.
			JSONHelper<Music> helper = new JSONHelper<Music>();
			List<Music> music = helper.parseJSONArray(
					array, new Music());

			setItems(music);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public void setCollectnum(int collectnum) {
		mCollectnum = collectnum;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public void setItems(List<Music> items) {
		mItems = items;
	}

	public void setListenum(int listenum) {
		mListenum = listenum;
	}

	public void setListid(String listid) {
		mListid = listid;
	}

	public void setPic_300(String pic_300) {
		mPic_300 = pic_300;
	}

	public void setPic_w300(String pic_w300) {
		mPic_w300 = pic_w300;
	}

	public void setTag(String tag) {
		mTag = tag;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	@Override
	public String toString() {
		return "MusicList [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mListid=" + mListid + ", mListenum="
				+ mListenum + ", mCollectnum=" + mCollectnum + ", mTitle="
				+ mTitle + ", mPic_300=" + mPic_300 + ", mTag=" + mTag
				+ ", mPic_w300=" + mPic_w300 + ", mWidth=" + mWidth + ", mUrl="
				+ mUrl + ", mItems=" + mItems + ", mHeight=" + mHeight
				+ ", mDesc=" + mDesc + "]";
	}
}
