/*
 * Chart entry holding four string fields read straight from one JSON object, with a size estimate
 * and a debug string built from them.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 排行榜
 * 
 * 
 */
public class TopList extends BaseObject {

	// 排行榜ID
	public String mBillId;

	// 名字
	public String mName;

	// 目录
	public String mInCata;

	// 是否艺人榜
	public String mIsArtist;

	@Override
	public long calculateMemSize() {
		// Size is the total character count of the four fields, with null counting 0: a bill id of
		// 2 chars and a name of 5 give 7 when the rest are null.
		long size = 0;
		size = size + (mBillId == null ? 0 : mBillId.length());
		size = size + (mName == null ? 0 : mName.length());
		size = size + (mInCata == null ? 0 : mInCata.length());
		size = size + (mIsArtist == null ? 0 : mIsArtist.length());
		return size;
	}

	@Override
	protected void parse(JSONObject object) {
		// Missing keys become empty strings, so after parse no field is null.
		mBillId = object.optString("bill_id");
		mName = object.optString("name");
		mInCata = object.optString("in_cata");
		mIsArtist = object.optString("is_artist");
	}

	@Override
	public String toString() {
		return "TopList [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + ", mBillId=" + mBillId + ", mName="
				+ mName + ", mInCata=" + mInCata + ", mIsArtist=" + mIsArtist
				+ "]";
	}

}
