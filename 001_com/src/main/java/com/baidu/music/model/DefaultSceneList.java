/*
 * Parses the "result" array into SceneInfo items when the response code is OK, and sums their size
 * estimates.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智能播放情景模式列表
 */
public class DefaultSceneList extends BaseObject {
    private static final long serialVersionUID = 1L;

    public List<SceneInfo> mSceneInfo;

    @Override
    public long calculateMemSize() {
        long size = 0;
        for (int i = 0; i < mSceneInfo.size(); i++) {
            size += mSceneInfo.get(i).calculateMemSize();
        }
        return size;
    }

    @Override
    public void parse(JSONObject json) {
	// Relies on BaseObject.parse(String) having already set the code from "error_code"; any other
	// code leaves mSceneInfo untouched.
	if (getErrorCode() != OK) {
	    return;
	}
        JSONArray jarray;
        // Without a "result" key the list is not replaced.
        if (json.has("result")) {
	    jarray = json.optJSONArray("result");
	    mSceneInfo = new JSONHelper<SceneInfo>().parseJSONArray(jarray, new SceneInfo());
	}
    }

    public String toString() {
	return "DefaultSceneItem [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + "]";
    }
}
