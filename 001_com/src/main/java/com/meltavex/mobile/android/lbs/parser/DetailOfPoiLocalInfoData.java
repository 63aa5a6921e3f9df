/*
 * Parses the local-services block of a place's detail: counts of coupons, group buys, activities,
 * check-ins, reviews and recommendations, plus title and description text.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class DetailOfPoiLocalInfoData {

	public int couponCount;
	public int groupbuyCount;
	public int activityCount;
	public String title;
	/** check-ins, reviews and recommendations made here, and the line shown when only one kind exists */
	public int checkinCount;
	public int reviewCount;
	public int recommendCount;
	public String description;
	private String url;
	private long lon;
	private long lat;
	
	/**
	 * Each key is optional and read only when containsKey finds it. A missing count stays 0 and a
	 * missing text stays null, so a partial block still yields an object. Numbers are cast to int
	 * before they are stored.
	 */
	public static DetailOfPoiLocalInfoData parseLocalInfo(JsonObject info){
		DetailOfPoiLocalInfoData data = new DetailOfPoiLocalInfoData();
		if(info.containsKey("couponCount")){
           data.couponCount = (int)info.getNum("couponCount");
		}
		if(info.containsKey("groupbuyCount")){
			data.groupbuyCount = (int)info.getNum("groupbuyCount");
		}
		if(info.containsKey("activityCount")){
			data.activityCount = (int)info.getNum("activityCount");
		}
		if(info.containsKey("url")){
			info.getString("url");
		}
		if(info.containsKey("checkinCount")){
			data.checkinCount = (int)info.getNum("checkinCount");
		}
		if(info.containsKey("reviewCount")){
			data.reviewCount = (int)info.getNum("reviewCount");
		}
		if(info.containsKey("recommendCount")){
			data.recommendCount = (int)info.getNum("recommendCount");
		}
		if(info.containsKey("description")){
			data.description = info.getString("description");
		}
		if(info.containsKey("title")){
			data.title = info.getString("title");
		}
		if(info.containsKey("lon")){
			info.getNum("lon");
		}
		if(info.containsKey("lat")){
		    info.getNum("lat");
		}
        return data;
	}
}
