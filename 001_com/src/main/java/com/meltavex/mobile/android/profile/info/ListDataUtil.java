/*
 * Turns a JSON array of objects with "key" and "value" fields into a list of "key:value" strings.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDataUtil {

	public static final String PREFIX_NAME="姓名:";
	public static final String PREFIX_GENDER="性别:";
	public static final String PREFIX_BIRTHDAY="生日:";
	public static final String PREFIX_HOMETOWN="家乡:";
	public static final String PREFIX_LOCATION="所在地:";
	public static final String PREFIX_HOBBY="爱好:";
	public static final String PREFIX_BOOK="书籍:";
	public static final String PREFIX_MOVIE="电影:";
	public static final String PREFIX_GAME="游戏:";
	public static final String PREFIX_COMIC="动漫:";
	public static final String PREFIX_MUSIC="音乐:";
	public static final String PREFIX_SPORT="运动:";
	public static final String PREFIX_QQ="QQ号码,";
	public static final String PREFIX_MSN="MSN号码,";
	public static final String PREFIX_MOBILE="手机号码,";
	public static final String PREFIX_WEBSITE="个人网站,";
	/**
	 * Elements that are not objects are skipped, a missing field reads as "", and an object with
	 * neither field, which would give ":", is dropped: [{"key":"a"}, 5] yields ["a:"]. Empty
	 * content gives an empty list, and text that does not parse as an array is logged and also
	 * gives an empty list.
	 */
	public static ArrayList<String> parseKeyValuePairs(String content){
		ArrayList<String> lists=new ArrayList<String>();
		if(TextUtils.isEmpty(content)){
			return lists;
		}
		try {
			JSONArray jsonArray = new JSONArray(content);
			int length =jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject json=jsonArray.optJSONObject(i);
    			if(json!=null){
    				String value=json.optString("key")+":"+json.optString("value");
    				if(!value.equals(":")){
    					lists.add(value);
    				}
    			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
}
