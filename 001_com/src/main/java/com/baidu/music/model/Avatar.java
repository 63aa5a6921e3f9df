/*
 * Reads an image record from the first entry of a "photolist" JSON array into four string fields
 * and estimates its size from their lengths.
 */
package com.baidu.music.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  Avatar
 */
public class Avatar extends BaseObject {
    public String mUrl;
    public String mAuthor;
    public String mHeight;
    public String mWidth;

    @Override
    public long calculateMemSize() {
	long size = 0;
	// The estimate is a sum of character counts with null counting as 0: a 30-character URL, a
	// 5-character author and "120" for both sizes give 41.
	size += mUrl == null ? 0 : mUrl.length();
	size += mAuthor == null ? 0 : mAuthor.length();
	size += mHeight == null ? 0 : mHeight.length();
	size += mWidth == null ? 0 : mWidth.length();
	return size;
    };

    @Override
    protected void parse(JSONObject json) {
	JSONArray photoList = json.optJSONArray("photolist");

	// With no list, or no object as its first entry, the fields keep whatever they held before.
	if (photoList == null) {
	    return;
	}
	JSONObject photo = photoList.optJSONObject(0);
	if (photo == null) {
	    return;
	}
	mAuthor = photo.optString("author");
	mUrl = photo.optString("pic");
	mWidth = photo.optString("sizew");
	mHeight = photo.optString("sizeh");

    }

    @Override
    public String toString() {
	return "Avatar [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
		+ ", mUrl=" + mUrl + ", mAuthor=" + mAuthor + ", mHeight=" + mHeight + ", mWidth="
		+ mWidth + "]";
    }

}
