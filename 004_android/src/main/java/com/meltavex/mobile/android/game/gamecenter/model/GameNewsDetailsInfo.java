/*
 * News detail model. parseFrom builds a new GameNewsDetailsInfo from a JSON object, copying the
 * message, banner, app and download fields and narrowing type and os through int casts. It also
 * appends the session id and a fixed pt value to the download url.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

public class GameNewsDetailsInfo extends GameBaseInfo {

	private static final long serialVersionUID = 1L;

	private long appPageId;

    public String content;

    private long bannerStatus;

    public String bannerUrl;

    public long type;

    public long messageId;

    private String messageTime;

    public long os;
    public String indexBanner;

    public String iconUrl;

    public String h5Url;
    /**
     * 排序字段
     */
    private long orderNum;

    public  String title;

	/**
	 * 解析接口返回的j对象
	 *
	 * @param jsonObject
	 * 接口返回的json数据
	 */
	public static GameNewsDetailsInfo parseFrom(JsonObject jsonObject) {
		GameNewsDetailsInfo info = new GameNewsDetailsInfo();

		info.messageId = jsonObject.getNum("message_id");
		info.appId = jsonObject.getNum("app_id");
		// app_page_id, order_num, banner_status and message_time are read but not stored, so those
		// fields keep their defaults.
		jsonObject.getNum("app_page_id");
		info.title = jsonObject.getString("title");
		info.content = jsonObject.getString("content");
		// The int cast truncates a value beyond int range before it is widened back into the long
		// field.
		info.type = (int) jsonObject.getNum("type");
		info.h5Url = jsonObject.getString("h5url");
		info.os = (int) jsonObject.getNum("os");
		jsonObject.getNum("order_num");
		info.bannerUrl = jsonObject.getString("banner_url");
		jsonObject.getNum("banner_status");
		info.iconUrl = jsonObject.getString("icon");
        info.packageName = jsonObject.getString("package_name");
        // Parameters are joined with &, so download_url is expected to contain a query already.
        info.downloadUrl = jsonObject.getString("download_url") + "&sid=" + Variables.sid + "&pt=100020010";
        info.name = jsonObject.getString("app_name");
        info.md5 = jsonObject.getString("md5");
        info.indexBanner = jsonObject.getString("index_banner");
		jsonObject.getString("message_time");
		return info;
	}
}
