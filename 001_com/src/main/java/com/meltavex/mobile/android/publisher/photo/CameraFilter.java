/*
 * Lists the camera filters offered to the user, each pairing a FilterType from the photo library
 * with a display label. Callers read the public filterType and name fields directly, and
 * getCameraFilterList returns the constants in declaration order, which is the order they are
 * listed.
 */
package com.meltavex.mobile.android.publisher.photo;

import com.meltavex.mobile.android.photo.FilterType;

import java.util.ArrayList;
import java.util.List;

public enum CameraFilter {

	CARTOONSKETCH(FilterType.CARTOONSKETCH, "素描"),
	MOSAIC(FilterType.MOSAIC, "马赛克"),
	SINGLECHANNEL(FilterType.SINGLECHANNEL, "橘子红了"),
	MAGIC_MIRROR(FilterType.MAGIC_MIRROR, "哈哈镜"),
	COOLWARM(FilterType.COOLWARM, "冷暖"),
	MIRROR(FilterType.MIRROR, "镜像"),
	/**
	 * Constant names need not match the FilterType they wrap: FOOD maps to RISE2, BEAUTYFACE to
	 * DERMABRASION_SIMPLIFIED, ROMANTIC to AMARO and MOVIE to HEFE.
	 */
	FOOD(FilterType.RISE2, "美食"),
	BEAUTYFACE(FilterType.DERMABRASION_SIMPLIFIED, "美颜"),
	NORMAL(FilterType.NORMAL, "原图"),

	MUMU(FilterType.MUMU, "穆穆"),

	YEARS(FilterType.YEARS, "复古"),
	
	MOJITO(FilterType.MOJITO, "莫吉托"),
	ROMANTIC(FilterType.AMARO, "BLUES"),
	MOVIE(FilterType.HEFE,"电影感");
	
	public FilterType filterType;
	
	public String name;
	
	private CameraFilter(FilterType filterType, String name) {
		this.filterType = filterType;
		this.name = name;
	}
	
	/**
	 * Builds a fresh ArrayList of every constant in declaration order, so callers can reorder or
	 * trim it without affecting other callers.
	 */
	public static List<CameraFilter> getCameraFilterList(boolean isShowNew){
		List<CameraFilter> temp = new ArrayList<CameraFilter>();
		for (CameraFilter cameraFilter : CameraFilter.values()) {
			temp.add(cameraFilter);
		}
		return temp;
	}
	
}
