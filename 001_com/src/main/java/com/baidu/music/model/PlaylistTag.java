/*
 * Holds a list of tag strings read from a response's "result" array and estimates its size as the
 * sum of their lengths.
 */
package com.baidu.music.model;

import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistTag extends BaseObject {
	private List<String> mItems;
	
	/**
	 * Returns null rather than an empty list for a missing or empty array, so mItems can be null
	 * after parse. An entry that getString rejects is logged and skipped, so the list can be
	 * shorter than the array.
	 */
	private List<String> parseJSONArray(JSONArray jsonArray) {
        if ((jsonArray == null) || (jsonArray.length() == 0)){
            return null;
        }
        List<String> ret = new ArrayList<String>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
            	String tag =  jsonArray.getString(i);
            	if (tag != null) {
            		ret.add(tag);
            	}
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
	
	/**
	 * A null list, an empty list and null entries all count 0. For example, ["rock","pop"] gives 4
	 * + 3 = 7.
	 */
	public long calculateMemSize() {
		if (CollectionUtil.isEmpty(mItems)) {
			return 0;
		}
		long size = 0;
		for (String object : mItems) {
			size += (object == null ? 0 : object.length());
		}
		return size;
	}

	public List<String> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject json) {
		setItems(parseJSONArray(json.optJSONArray("result")));
	}

	public void setItems(List<String> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "MusicList [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mItems=" + mItems + "]";
	}
}
