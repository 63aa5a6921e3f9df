/*
 * Holds a scene's id, name and icon link, which parse reads from "scene_id", "scene_name" and
 * "icon_android". Each becomes an empty string when its key is missing, and the getters and
 * setters expose the fields unchanged.
 */
package com.baidu.music.model;

import org.json.JSONObject;

public class SceneInfo extends BaseObject {

	private String mId;
	private String mName;
	private String mIcon;

	@Override
	protected void parse(JSONObject json) {
		mId = json.optString("scene_id");
		mName = json.optString("scene_name");
		mIcon = json.optString("icon_android");
	}

	public String getmIcon() {
		return mIcon;
	}

	public String getmId() {
		return mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

}
