/*
 * Parses an advertisement response: error_code "22000" counts as success, and only then is
 * "result" read both as raw text and as a list of AdData; any other code clears both.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMaterial extends BaseObject {

	public String mErrorCode;
	public String mResult;
	public List<AdData> mAdDataList;
	
	@Override
    public long calculateMemSize() {
        long tSize = 0;
        tSize += (mErrorCode == null) ? 0 : mErrorCode.length();
        tSize += (mResult == null) ? 0 : mResult.length();
        return tSize;
    }
	
    public List<AdData> getAdDataList() {
		if (mAdDataList != null) {
			return mAdDataList;
		} else {
			return null;
		}
	}

	@Override
	protected void parse(JSONObject object) {
		mErrorCode = object.optString("error_code");
		JSONArray jsonArray = null;
		// Any code other than "22000", including a missing one read as "", leaves no result and no
		// list.
		if (!mErrorCode.equals("22000")) {
			mResult = null;
			mAdDataList = null;
		} else {
			mResult = object.optString("result");
			// The same "result" value is parsed as an array, each element filled in from an AdData
			// template by JSONHelper.
			jsonArray = object.optJSONArray("result");
			mAdDataList = new JSONHelper<AdData>().parseJSONArray(jsonArray, new AdData());
		}
	}


    @Override
    public String toString() {
        return "AdMaterial [mErrorCode=" + mErrorCode + ", mResult=" + mResult
                + "]";
    }
}
