/*
 * Banner data model with private title, content, image URL and size, duration, link, sort order,
 * md5, position and banner type, on top of GameCenterInfo's fields.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

public class BannerInfo extends GameCenterInfo {

	private String title;

	private String content;

	private String targetName;

	private int type;

	private String endTime;

	private long startTime;

	private String imageUrl;

	private int width;

	private int height;

	private int duration;

	private String linkUrl;

	private int sortOrder;

	private String md5;

	private int position;
	
	private int bannerType;
}
