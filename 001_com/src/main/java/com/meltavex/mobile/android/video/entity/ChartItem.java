/*
 * Describes one decorative item from a server listing: its name, preview and play URLs and type,
 * plus display state such as layer, selection, lock and hidden flags. fromJson is the shown way to
 * fill it from a JsonObject.
 */
package com.meltavex.mobile.android.video.entity;

import com.meltavex.mobile.android.videochat.dysticker.FCDyStickerType;
import com.meltavex.mobile.utils.json.JsonObject;

public class ChartItem {

	private static int typeImage = 1;
	private static int modeNone = 0;
	private static int typeText = 2;
	private static int statusActive = 1;
	private static int statusInactive = 2;
	private int id;
	public int groupId;
	public String itemName;
	public String playUrl;
	public String imgUrl;
	private String description;
	public int layer = 1; // 图层渲染，增加图层属性
	public boolean editable = true;
	public int type = typeImage;
	public boolean selected = false;
	public boolean locked = false;
	public boolean hidden = false;
	private float scaleX;
	private float scaleY;
	private int widthPx;
	private int heightPx;
	private int rotationDeg;
	private int position;
	private FCDyStickerType stickerType;
	public String label = "";

	/**
	 * Returns null for null input. Otherwise it copies name, showUrl, androidPlayUrl and type into
	 * itemName, imgUrl, playUrl and type, and every other field keeps its default.
	 */
	public static ChartItem fromJson(JsonObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		ChartItem item = new ChartItem();
		jsonObject.getNum("id");

		item.itemName = jsonObject.getString("name");
		item.imgUrl = jsonObject.getString("showUrl");
		item.playUrl = jsonObject.getString("androidPlayUrl");
		jsonObject.getString("markUrl");
		jsonObject.getNum("position");
		jsonObject.getNum("playCount");
		jsonObject.getNum("online");
		jsonObject.getNum("scaling");
		jsonObject.getNum("alignLeft");
		jsonObject.getNum("alignUp");
		// The numeric value is narrowed to int by the cast.
		item.type = (int) jsonObject.getNum("type");

		return item;
	}

}
