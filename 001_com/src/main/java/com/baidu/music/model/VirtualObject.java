/*
 * Holds the ids and order info the server returns for an action, read from a result object; a
 * missing result leaves every field as it was.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 虚拟对象,服务器给出的信息
 * 
 */
public class VirtualObject extends BaseObject {

	public int isFavSong;// 歌曲收藏成功差异id
	public String songListId;// 歌单id
	public String orderInfo;// 订单信息
	public String failSongId;// 失败的歌曲的songid
	public String id;

	@Override
	public long calculateMemSize() {
		return 0;
	}

	@Override
	protected void parse(JSONObject object) {
		if (object == null)
			return;

		if (object.has("result")) {
			try {
				// optJSONObject gives null when result is not an object; the NullPointerException
				// from the next line is then caught and printed.
				JSONObject json = object.optJSONObject("result");
				// The result id is stored as an int, and is 0 when absent.
				isFavSong = json.optInt("id");
				songListId = json.optString("listId");
				orderInfo = json.optString("orderInfo");
				failSongId = json.optString("fail_song_id");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
}
