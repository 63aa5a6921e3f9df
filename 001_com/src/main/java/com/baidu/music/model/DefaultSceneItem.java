/*
 * Reads the "result" JSON array into a list of integers and estimates memory as 16 per entry.
 */
package com.baidu.music.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智能播放默认场景列表
 */
public class DefaultSceneItem extends BaseObject{
    private static final int INTEGER_SIZE = 16;
    public List<Integer> mSceneList;

    @Override
    public long calculateMemSize() {
	if (mSceneList != null) {
	    // Three entries give 48; a list that was never parsed gives 0.
	    return mSceneList.size() * INTEGER_SIZE;
	}
	return 0;
    }

    @Override
    protected void parse(JSONObject json) {
	// A fresh list is built on every parse, so a missing or empty "result" leaves an empty list
	// rather than null or old entries.
	mSceneList = new ArrayList<Integer>();
	final JSONArray jarray = json.optJSONArray("result");
	if ((jarray != null) && (jarray.length() != 0)) {
	    for (int i = 0; i < jarray.length(); i++) {
		mSceneList.add((Integer) jarray.opt(i));
	    }
	}
    }
    
    @Override
    public String toString() {
	return "DefaultSceneItem [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
		+ ",mSceneList=" + mSceneList.toString() + "]";
    }
}
