/*
 * Plain mutable record for one newsfeed ad. Callers fill it through setters and read a subset of
 * the fields back through getters. No setter checks its argument, and fields that are never set
 * keep Java's defaults of 0 and null.
 */
package com.meltavex.mobile.android.newsfeed.model;

public class NewsfeedAdsItem {
	private long id;
	private String data;
	private int position;
	private int result;
	private String impressionUrl;
	private int adType;
	private long expireTime;
	private String titleText;
	private String subtitleText;
	private int priority;
	private int count;
	private String extraInfo;
	
	public final void setId(long id) {
		this.id = id;
	}
	/**
	 * Returns 0 until setResult is called, because result has no initializer; position and adType
	 * behave the same way in their getters.
	 */
	public final int getResult() {
		return result;
	}
	public final int getPosition() {
		return position;
	}
	public final String getImpressionUrl() {
		return impressionUrl;
	}
	public final int getAdType() {
		return adType;
	}
	
	public final void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	
	public final String getData() {
		return data;
	}
	public final long getId() {
		return id;
	}
	public final void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	public final void setSubtitleText(String subtitleText) {
		this.subtitleText = subtitleText;
	}
	public final void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}
	public final void setPosition(int position) {
		this.position = position;
	}
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	public final void setAdType(int adType) {
		this.adType = adType;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setData(String data) {
		this.data = data;
	}
	public final void setResult(int result) {
		this.result = result;
	}
}
