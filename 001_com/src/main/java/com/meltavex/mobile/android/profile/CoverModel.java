/*
 * Holds a profile cover's photo id, image URLs, scale values, timestamps and dynamic cover URL,
 * filled from a JsonObject by parseFrom and written back to a JSON string by toString. An object
 * made with the no-argument constructor keeps Java default values until parseFrom is called.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonObject;

public class CoverModel {
	public static final String KEY_PHOTO_ID = "photo_id";
	public static final String KEY_USER_ID = "user_id";
	
	public static final String KEY_IMG_XLARGE = "img_xlarge";
	public static final String KEY_IMG_LARGE = "img_large";
	
	public static final String KEY_X_SCALE = "x_scale";
	public static final String KEY_Y_SCALE = "y_scale";
	public static final String KEY_HEIGHT_SCALE = "height_scale";
	public static final String KEY_WIDTH_SCALE = "width_scale";
	public static final String KEY_THUMB_WIDTH = "thumb_width";
	
	public static final String KEY_SPECIAL = "special";
	public static final String KEY_TIME = "time";//封面用户更新时间
	public static final String KEY_UPDATE_TIME = "update_time";//服务器数据更新时间
	public static final String KEY_DYNAMIC_COVER = "dynamic_cover";//动态封面的地址
	
	
	public long photoId;
	public int userId;
	public String imgXlarge;
	public String imgLarge;
	public double xScale;
	public double yScale;
	public double heightScale;
	public double widthScale;
	public double thumbWidth;
	public String special;
	public long time;
	public long updateTime;
	public String dynamicCover;
	
	public String extraName;
	/**
	 * 有动态封面地址时为动态封面
	 */
	public boolean isDynamic() {
		return dynamicCover != null && dynamicCover.length() > 0;
	}

	/**
	 * Strictly greater: equal timestamps count as not newer.
	 */
	public boolean isNewerThanUpdate() {
		return time > updateTime;
	}
	
	public void parseFrom(JsonObject jobj) {
		// A null object leaves every field as it was.
		if (null != jobj) {
			photoId = jobj.getNum(KEY_PHOTO_ID);
			// The id is read as a number and narrowed to int.
			userId = (int) jobj.getNum(KEY_USER_ID);
			imgXlarge = jobj.getString(KEY_IMG_XLARGE);
			imgLarge = jobj.getString(KEY_IMG_LARGE);
			xScale = jobj.getNumDouble(KEY_X_SCALE);
			yScale = jobj.getNumDouble(KEY_Y_SCALE);
			heightScale = jobj.getNumDouble(KEY_HEIGHT_SCALE);
			widthScale = jobj.getNumDouble(KEY_WIDTH_SCALE);
			thumbWidth = jobj.getNumDouble(KEY_THUMB_WIDTH);
			special = jobj.getString(KEY_SPECIAL);
			dynamicCover = jobj.getString(KEY_DYNAMIC_COVER);
			time = jobj.getNum(KEY_TIME);
			updateTime = jobj.getNum(KEY_UPDATE_TIME);
		}
	}
	
	@Override
	public String toString() {
		// Writes the same thirteen keys that parseFrom reads; extraName is neither parsed nor
		// serialized.
		JsonObject jobj = new JsonObject();
		jobj.put(KEY_PHOTO_ID, photoId);
		jobj.put(KEY_USER_ID, userId);
		jobj.put(KEY_IMG_XLARGE, imgXlarge);
		jobj.put(KEY_IMG_LARGE, imgLarge);
		jobj.put(KEY_X_SCALE, xScale);
		jobj.put(KEY_Y_SCALE, yScale);
		jobj.put(KEY_HEIGHT_SCALE, heightScale);
		jobj.put(KEY_WIDTH_SCALE, widthScale);
		jobj.put(KEY_THUMB_WIDTH, thumbWidth);
		jobj.put(KEY_SPECIAL, special);
		jobj.put(KEY_DYNAMIC_COVER, dynamicCover);
		jobj.put(KEY_TIME, time);
		jobj.put(KEY_UPDATE_TIME, updateTime);
		
		return jobj.toJsonString();
	}
	
	public CoverModel(JsonObject jobj) {
		parseFrom(jobj);
	}

	public CoverModel() {
	}
}
