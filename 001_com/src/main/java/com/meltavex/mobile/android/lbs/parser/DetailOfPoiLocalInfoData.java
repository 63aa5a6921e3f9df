package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class DetailOfPoiLocalInfoData {

	public int couponCount;
	public int groupbuyCount;
	public int activityCount;
	public String title;
	private String url;
	private long lon;
	private long lat;
	
	/**
	 * Counts default to 0 and title to null when their keys are absent. Counts are narrowed from
	 * long to int.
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
