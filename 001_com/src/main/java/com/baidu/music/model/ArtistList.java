/*
 * Holds one page of artists parsed from a JSON response: parse reads the total from "nums" and
 * turns the "artist" array into Artist items, which getItems, getTotalCount and calculateMemSize
 * then read.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  Artist List
 */
public class ArtistList extends BaseObject {
    public String mNum;
    public List<Artist> mItems;

    @Override
    public long calculateMemSize() {
	// Starts from a fixed 4 and adds each non-null artist's own estimate, so artists estimated at
	// 10 and 20 give 34; an empty list gives 4.
	long size = 4;
	if (CollectionUtil.isEmpty(mItems)) {
	    return size;
	} else {
	    for (Artist item : mItems) {
		if (item != null) {
		    size += item.calculateMemSize();
		}
	    }
	}
	return size;
    };

    public void addItem(Artist item) {
	if (mItems == null) {
	    mItems = new ArrayList<Artist>();
	}
	mItems.add(item);
    }

    public List<Artist> getItems() {
	return mItems;
    }

    public int getTotalCount() {
	// Converts the "nums" string: "12" gives 12, an empty value gives 0, and a non-numeric value
	// such as "abc" prints the stack trace and also gives 0.
	if (TextUtil.isEmpty(mNum)) {
	    return 0;
	} else {
	    try {
		return Integer.parseInt(mNum);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    }
	}

	return 0;
    }

    @Override
    protected void parse(JSONObject json) {
	mNum = json.optString("nums");
	JSONArray jsonList = json.optJSONArray("artist");
	// setItems replaces the whole list, so anything added earlier through addItem is dropped.
	setItems(new JSONHelper<Artist>().parseJSONArray(jsonList, new Artist()));
    }

    public void setItems(List<Artist> items) {
	mItems = items;
    }

    @Override
    public String toString() {
	return "ArtistList [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
		+ ", mNum=" + mNum + ", mItems=" + mItems + "]";
    }

}
