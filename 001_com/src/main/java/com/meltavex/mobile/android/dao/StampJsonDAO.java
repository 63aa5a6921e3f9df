/*
 * Caches JSON text in the provider at StampJsonModel.getInstance().getUri(), keyed by
 * business_type, with group rows also keyed by group_id. The JSON is kept in the photo_chart_list
 * column. Each getter returns the first matching row's JSON or null, and each insert adds a row
 * without looking for an existing one.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.StampJsonModel;

public class StampJsonDAO implements DAO {
	public static final String TYPE_STAMP_LIB_TAB_BASE = "type_stamp_lib_tab_base_";
	public static final String TYPE_STAMP_LIB_MY_NEW = "type_stamp_lib_my_new";
	public static final String TYPE_STAMP_LIB_CATEGORY = "type_stamp_lib_category";
	public static final String TYPE_STAMP_LIB_DECORATE = "type_stamp_lib_decorate";
	public static final String TYPE_STAMP_LIB_THEME = "type_stamp_lib_theme";
	public static final String TYPE_PHOTO_EDIT_STAMP_GROUP = "type_photo_edit_stamp_group";
	public static final String TYPE_PHOTO_EDIT_STAMP_LIST = "type_photo_edit_stamp_list";

	public static final String TYPE_MINI_STAMP_TAB_BASE = "type_mini_stamp_tab_base";

	/**
	 * Returns null when the cursor is null or has no row for businessType. Only the first match is
	 * read, and the cursor is closed in the finally block either way.
	 */
	public String getJson(Context context,String businessType) {
		String json = null;
		
		Cursor cursor = context.getContentResolver().query(
				StampJsonModel.getInstance().getUri(), null,
				"business_type = ?", new String[]{ businessType },null);
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) json = cursor.getString(cursor.getColumnIndex("photo_chart_list"));
			}
			finally {
				cursor.close();
			}
		}
		return json;
	}
	
	public void insertJson(Context context,String businessType,String json) {
		ContentValues values = new ContentValues();
		values.put("business_type", businessType);
		values.put("photo_chart_list", json);
		context.getContentResolver().insert(StampJsonModel.getInstance().getUri(), values);
	}
	
	/**
	 * groupId is bound as its decimal string, so groupId 42 binds as "42". business_type is fixed
	 * to TYPE_PHOTO_EDIT_STAMP_GROUP, so this finds rows written the way insertGroupStampJson
	 * writes them.
	 */
	public String getGroupStampJson(Context context, long groupId) {
		String json = null;
		
		Cursor cursor = context.getContentResolver().query(
				StampJsonModel.getInstance().getUri(), 
				null,
				"group_id = ? AND business_type = ?", 
				new String[]{groupId + "", TYPE_PHOTO_EDIT_STAMP_GROUP}, null);
		
		if(cursor != null) {
			try {
				if(cursor.moveToFirst()) json = cursor.getString(cursor.getColumnIndex("photo_chart_list"));
			}
			finally {
				cursor.close();
			}
		}
		return json;
	}
	
	/**
	 * Uses the same fixed business_type that getGroupStampJson filters on, so the two methods must
	 * change together.
	 */
	public void insertGroupStampJson(Context context, long groupId, String json) {
		ContentValues values = new ContentValues();
		values.put("business_type", TYPE_PHOTO_EDIT_STAMP_GROUP);
		values.put("group_id", groupId);
		values.put("photo_chart_list", json);
		context.getContentResolver().insert(StampJsonModel.getInstance().getUri(), values);
	}
}
