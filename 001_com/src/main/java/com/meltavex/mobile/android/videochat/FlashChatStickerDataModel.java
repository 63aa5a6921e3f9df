/*
 * Holds one sticker entry for the chat UI, built from either of two JSON object types. parse reads
 * an org.json object with opt getters and sets isDynamic from whether DyStickerUtil has the
 * address cached. fromJson reads the app's JsonObject and leaves isDynamic false. Both return null
 * for a null object, and both start the entry with loaded false.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.videochat.dysticker.DyStickerUtil;
import com.meltavex.mobile.android.videochat.dysticker.FCDyStickerType;
import com.meltavex.mobile.utils.json.JsonObject;

public class FlashChatStickerDataModel {
	public boolean selected;
	public String imgUrl;
	public String address;
	public int category;
	public long dataType;
	public boolean loaded = false;
	public boolean isDynamic = false;
	private FCDyStickerType stickerType;
	private String stickerName;
	
	/**
	 * Builds an entry from a dynamic sticker type, taking its address from type.url and setting
	 * the given category.
	 */
	private static FlashChatStickerDataModel fromSticker(String sticker, FCDyStickerType type,
			int cate) {
		FlashChatStickerDataModel item = new FlashChatStickerDataModel();
		item.imgUrl = sticker;
		item.imgUrl = "";
		item.selected = false;
		item.address = type.url;
		// isDynamic is true only when DyStickerUtil already reports the address as cached.
		item.isDynamic = DyStickerUtil.isCached(item.address);
		item.category = cate;
		return item;
	}


	/**
	 * Same fields as fromJson, read from an org.json reply. Returns null for a null object.
	 */
	public static FlashChatStickerDataModel parse(org.json.JSONObject object, boolean selected) {
		if (object == null) {
			return null;
		}
		FlashChatStickerDataModel stickerModel = new FlashChatStickerDataModel();
		// Missing keys become an empty string or 0 rather than throwing, so a partial reply still
		// yields an entry.
		stickerModel.imgUrl = object.optString("picUrl");
		stickerModel.address = object.optString("addressAndroid");
		stickerModel.dataType = object.optLong("type");
		stickerModel.isDynamic = DyStickerUtil.isCached(stickerModel.address);
		stickerModel.selected = selected;
		stickerModel.loaded = false;
		return stickerModel;
	}

	public static FlashChatStickerDataModel fromJson(JsonObject object) {
		if (object == null) {
			return null;
		}
		FlashChatStickerDataModel stickerModel = new FlashChatStickerDataModel();
		stickerModel.imgUrl = object.getString("picUrl");
		stickerModel.address = object.getString("addressAndroid");
		// Unlike parse, this path never checks the cache, so isDynamic keeps its default of false.
		stickerModel.dataType = object.getNum("type");
		stickerModel.selected = false;
		stickerModel.loaded = false;
		return stickerModel;
	}

}
