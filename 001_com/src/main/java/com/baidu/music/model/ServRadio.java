/*
 * Holds a radio channel's status, name, short name and songs. parse expects a "result" object that
 * carries those fields and a "songinfo" or "list" array of songs. When "result" is not an object,
 * it falls back to reading "result" as a plain song array. calculateMemSize sums the three string
 * lengths and each non-null song's estimate.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServRadio extends BaseObject {

	private String mStatus;
	private String mChName;
	private String mChSname;

	private List<Music> mItems;

	@Override
	public long calculateMemSize() {
		long size = 0
		+(mStatus == null ? 0 : mStatus.length())
		+(mChName == null ? 0 : mChName.length())
		+(mChSname == null ? 0 : mChSname.length());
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

	public String getCh_name() {
		return mChName;
	}

	public String getCh_sname() {
		return mChSname;
	}

	public List<Music> getItems() {
		return mItems;
	}

	public String getStatus() {
		return mStatus;
	}
	

	@Override
	protected void parse(JSONObject json) {

		try {
			// getJSONObject throws JSONException when "result" is missing or is an array, and that
			// sends control to the fallback in the catch.
			JSONObject obj = json.getJSONObject("result");
			mStatus = obj.optString("status");
			mChName = obj.optString("ch_name");
			mChSname = obj.optString("ch_sname");

			// Both arrays go through the same conversion, but when both are present "list" is read
			// last, so its songs replace those from "songinfo".
			if (obj.optJSONArray("songinfo") != null){
				JSONArray array = obj.optJSONArray("songinfo");

				JSONHelper<Music> helper = new JSONHelper<Music>();
				List<Music> music = helper.parseJSONArray(array, new Music());

				setItems(music);
			}				
			if (obj.optJSONArray("list") != null) {
				JSONArray array = obj.optJSONArray("list");

				JSONHelper<Music> helper = new JSONHelper<Music>();
				List<Music> music = helper.parseJSONArray(array, new Music());

				setItems(music);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			//json获取"result"失败时
			JSONArray array = json.optJSONArray("result");
			if (array != null) {
				JSONHelper<Music> helper = new JSONHelper<Music>();
				List<Music> music = helper.parseJSONArray(array, new Music());
				setItems(music);
			}
			
		}
		

	}


	public void setCh_name(String ch_name) {
		mChName = ch_name;
	}

	public void setCh_sname(String ch_sname) {
		mChSname = ch_sname;
	}

	public void setItems(List<Music> items) {
		mItems = items;
	}

	public void setStatus(String status) {
		mStatus = status;
	}
	
	@Override
	public String toString() {
		return "MusicList [mErrorCode=" + mErrorCode
				+ ", mErrorDescription=" + mErrorDescription + ", mStatus="
				+ mStatus + ", mChName=" + mChName + ", mChSname=" + mChSname
				+ ", mItems=" + mItems + "]";
	}

}
