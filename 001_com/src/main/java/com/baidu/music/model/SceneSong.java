/*
 * Holds one song tagged with a scene: parse reads its id, title, singer and "attrs" value, and
 * calculateMemSize sums the string lengths plus 8.
 */
package com.baidu.music.model;

import org.json.JSONObject;

public class SceneSong extends BaseObject {

	public long songId;
	public String songTitle;
	public String singer;
	public String scene;
	public long id;

	@Override
	public long calculateMemSize() {
		long size = 0 + 8L + (songTitle == null ? 0 : songTitle.length()) + (singer == null ? 0 : singer.length()) + (scene == null ? 0 : scene.length());
		return size;
	}

	@Override
	protected void parse(JSONObject json) {
		// optInt gives 0 when "songid" is missing, and the int is widened into the long field.
		songId = json.optInt("songid");
		songTitle = json.optString("song");
		singer = json.optString("singer");
		scene = json.optString("attrs");
		// Braces and double quotes are stripped, so an attrs object {"mood":"calm"} is stored as
		// mood:calm.
		scene = scene.replace("{", "");
		scene = scene.replace("}", "");
		scene = scene.replace("\"", "");
	}

	@Override
	public String toString() {
		return "SceneSong [songid=" + songId + ", songTitle=" + songTitle + ", singer=" + singer + ", scene=" + scene + "]";
	}

}
