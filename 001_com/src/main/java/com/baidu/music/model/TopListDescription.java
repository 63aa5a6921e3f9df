/*
 * Chart description with id, content and type strings taken from one JSON object; calculateMemSize
 * adds their lengths and treats null as 0.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 排行榜描述
 * 
 * 
 */
public class TopListDescription extends BaseObject {

	// ID标识
	public String id;

	// 描述内容
	public String content;

	// 类型
	public String type;

	@Override
	public long calculateMemSize() {
		long size = 0;
		size = size + (id == null ? 0 : id.length());
		size = size + (content == null ? 0 : content.length());
		size = size + (type == null ? 0 : type.length());

		return size;
	}

	@Override
	protected void parse(JSONObject object) {
		// optString stores an empty string, not null, for each missing key.
		id = object.optString("id");
		content = object.optString("content");
		type = object.optString("type");
	}

	@Override
	public String toString() {
		return "TopListDescription [id=" + id + ", content=" + content
				+ ", type=" + type + "]";
	}

}
