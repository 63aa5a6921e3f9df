/*
 * Stores and loads Stamp objects through the Android ContentResolver at
 * StampModel.getInstance().getUri(), with one row per stamp keyed by stamp_id. getContentValues
 * and getStamp are the two halves of the object-to-row mapping: inserts and updates go through the
 * first, and getStamps runs each row through the second. getStamps also deletes rows whose local
 * file no longer exists. updateStampTime refreshes insert_time, the column getStamps sorts on.
 * Deletes can take a single id, a list of ids, or a comma-separated string that is parsed into
 * bound arguments.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.model.StampModel;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StampDAO implements DAO {

	/**
	 * Projection used by getStamps. getStamp looks columns up by name, so their order here does
	 * not matter, but each column getStamp reads must be listed here or getColumnIndexOrThrow
	 * throws.
	 */
	public static final String[] ALL_PROJECTIONS = new String[] { // 所有列
		"stamp_id",
        "name",
        "horizontal",
        "vertical",
        "tiny_url",
        "main_url",
        "large_url",
        "local_path",
        "main_width",
        "main_height",
        "large_width",
        "large_height",
        "scale",
        "creat_time",
        "vip",
        "limited_time_begin",
        "limited_time_end",
        "is_limited_time",
        "show_url",
        "show_title",
        "show_sumary",
        "is_new_chart",
        "category_id",
        "group_id",
        "insert_time",
        "with_limit_count",
        "limit_count",
        "photo_count",
        "with_water_mark",
        "mark_type",
        "with_random",
        "random_urls",
        "with_diy" ,
        "default_words",
        "word_horizontal",
        "word_vertical",
        "font_size",
        "word_color",
        "with_birthday",
        "designer_name",
        "designer_headurl",
        "with_prize",
		};
	
	/**
	 * Writes every column listed in ALL_PROJECTIONS. Column names do not follow the Stamp field
	 * names (for example, horizontal holds latitude), so a change to any pairing here must be made
	 * in getStamp too, or a stored stamp will read back into different fields.
	 */
	private ContentValues getContentValues(Stamp stamp) {
		ContentValues values = new ContentValues();
        values.put("stamp_id", stamp.id);
        values.put("name", stamp.name);
        values.put("horizontal", stamp.latitude);
        values.put("vertical", stamp.longitude);
        values.put("tiny_url", stamp.tinyUrl);
        values.put("main_url", stamp.middleUrl);
        values.put("large_url", stamp.largeUrl);
        values.put("local_path", stamp.localPath);
        values.put("main_width", stamp.width);
        values.put("main_height", stamp.height);
        values.put("large_width", stamp.sourceWidth);
        values.put("large_height", stamp.sourceHeight);
        values.put("scale", stamp.price);
        values.put("creat_time", stamp.expireTime);
        values.put("vip", stamp.vip);
        values.put("limited_time_begin", stamp.endTime);
        values.put("limited_time_end", stamp.downloadTime);
        values.put("is_limited_time", stamp.isLimitedTime);
        values.put("show_url", stamp.subtitle);
        values.put("show_title", stamp.showTitle);
        values.put("show_sumary", stamp.description);
        values.put("is_new_chart", stamp.selected);
        values.put("category_id", stamp.lastModified);
        values.put("group_id", stamp.timestamp);
        values.put("insert_time", stamp.startTime);
        values.put("with_limit_count", stamp.bgColor);
        values.put("limit_count", stamp.editWidth);
        values.put("photo_count", stamp.editHeight);
        values.put("with_water_mark", stamp.borderStyle);
        values.put("mark_type", stamp.maxLength);
        values.put("with_random", stamp.minLength);
        values.put("random_urls", stamp.fontName);
        values.put("with_diy", stamp.textMode);
        values.put("default_words", stamp.hintText);
        values.put("word_horizontal", stamp.fontStyle);
        values.put("word_vertical", stamp.shadowStyle);
        values.put("font_size", stamp.textSize);
        values.put("word_color", stamp.textColor);
        values.put("with_birthday", stamp.extraFlags);
        values.put("designer_name", stamp.extraData);
        values.put("designer_headurl", stamp.extraInfo);
        values.put("with_prize", stamp.flags);
        return values;
	}
	
	/**
	 * Reads only the row the caller has already moved the cursor to. Not every column written by
	 * getContentValues is read back, and status is set to a fixed value instead of being taken
	 * from the row.
	 */
	private Stamp getStamp(Cursor cursor) {
		Stamp stamp = new Stamp();
		stamp.id = cursor.getString(cursor.getColumnIndexOrThrow("stamp_id"));
		stamp.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		stamp.latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("horizontal"));
		stamp.longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("vertical"));
		stamp.tinyUrl = cursor.getString(cursor.getColumnIndexOrThrow("tiny_url"));
		stamp.middleUrl = cursor.getString(cursor.getColumnIndexOrThrow("main_url"));
		stamp.largeUrl = cursor.getString(cursor.getColumnIndexOrThrow("large_url"));
		stamp.localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
		stamp.width = cursor.getInt(cursor.getColumnIndexOrThrow("main_width"));
		stamp.height = cursor.getInt(cursor.getColumnIndexOrThrow("main_height"));
		stamp.sourceWidth = cursor.getInt(cursor.getColumnIndexOrThrow("large_width"));
		stamp.sourceHeight = cursor.getInt(cursor.getColumnIndexOrThrow("large_height"));
		stamp.price = cursor.getDouble(cursor.getColumnIndexOrThrow("scale"));
		stamp.expireTime = cursor.getLong(cursor.getColumnIndexOrThrow("creat_time"));
		stamp.vip = cursor.getInt(cursor.getColumnIndexOrThrow("vip"));
		stamp.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("limited_time_begin"));
		stamp.downloadTime = cursor.getLong(cursor.getColumnIndexOrThrow("limited_time_end"));
		stamp.isLimitedTime = cursor.getInt(cursor.getColumnIndexOrThrow("is_limited_time"));
		stamp.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("show_url"));
		stamp.showTitle = cursor.getString(cursor.getColumnIndexOrThrow("show_title"));
		stamp.description = cursor.getString(cursor.getColumnIndexOrThrow("show_sumary"));
		// Only a stored 1 gives true; 0 or any other number gives false.
		stamp.selected = cursor.getInt(cursor.getColumnIndexOrThrow("is_new_chart")) == 1;
		stamp.status = 3;
		stamp.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("insert_time"));
		
		stamp.bgColor = cursor.getInt(cursor.getColumnIndexOrThrow("with_limit_count"));
		stamp.editHeight = cursor.getInt(cursor.getColumnIndexOrThrow("photo_count"));
		stamp.editWidth = cursor.getInt(cursor.getColumnIndexOrThrow("limit_count"));
		stamp.borderStyle = cursor.getInt(cursor.getColumnIndexOrThrow("with_water_mark"));
		stamp.maxLength = cursor.getInt(cursor.getColumnIndexOrThrow("mark_type"));
		stamp.minLength = cursor.getInt(cursor.getColumnIndexOrThrow("with_random"));
		stamp.fontName = cursor.getString(cursor.getColumnIndexOrThrow("random_urls"));
		stamp.textMode = cursor.getInt(cursor.getColumnIndexOrThrow("with_diy"));
		stamp.hintText = cursor.getString(cursor.getColumnIndexOrThrow("default_words"));
		stamp.prizeText = stamp.hintText; //默认提示文字
		
		stamp.fontStyle = cursor.getInt(cursor.getColumnIndexOrThrow("word_horizontal"));
		stamp.shadowStyle =  cursor.getInt(cursor.getColumnIndexOrThrow("word_vertical"));
		stamp.textSize =  cursor.getInt(cursor.getColumnIndexOrThrow("font_size"));
		stamp.textColor =  cursor.getInt(cursor.getColumnIndexOrThrow("word_color"));
		
		stamp.extraData = cursor.getString(cursor.getColumnIndexOrThrow("designer_name"));
		stamp.extraInfo =  cursor.getString(cursor.getColumnIndexOrThrow("designer_headurl"));
		stamp.flags = cursor.getInt(cursor.getColumnIndexOrThrow("with_prize"));
		return stamp;
	}

	/**
	 * Returns early for a null or empty list, because an empty list would produce stamp_id in (),
	 * which is not valid SQL.
	 */
	public void batchDelStampById(Context context, List<String> stampIds) {
		if(stampIds == null || stampIds.size() == 0) {
			return;
		}
		
		// stamp_id in (?,?), ids bound as arguments
		final StringBuilder strBuild = new StringBuilder();
		strBuild.append("stamp_id");
		strBuild.append(" in (");
		String[] ids = new String[stampIds.size()];
		stampIds.toArray(ids);
		// Emits one placeholder per id, with a comma before each after the first; for three ids
		// the clause becomes stamp_id in (?,?,?), matching the three values bound from ids.
		for(int i=0;i<ids.length;i++) {
			if(i == 0) {
				strBuild.append('?');
			}
			else {
				strBuild.append(',');
				strBuild.append('?');
			}
		}
		strBuild.append(')');
			
		// The row count returned by the resolver is discarded here, unlike in the String overload
		// below.
		context.getContentResolver().delete(
				StampModel.getInstance().getUri(), strBuild.toString(), ids);
		
	}
	
	public void deleteStampById(Context context, String stampId) {
		final String[] args = { stampId };
	    context.getContentResolver().delete(
				StampModel.getInstance().getUri(),
				"stamp_id=?", args);
	}
	
	/**
	 * Returns the local_path of the first matching row, or null when the cursor is null, has no
	 * rows, or reading it throws.
	 */
	public String getStampLocalPathById(Context context, String stampId) {

		String localPath = null;

		final String[] args = {stampId};
		
		 Cursor cursor = context.getContentResolver().query(StampModel.getInstance().getUri(),
				 new String[]{"local_path"},
				 "(stamp_id=?)",
				 args, null);
		 if(cursor != null && cursor.getCount() > 0) {
			 try {
				 if(cursor.moveToFirst()) {
					 localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
				 }
				 
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
			 finally {
				 cursor.close();
			 }
		 }
		return localPath;
	}
	
	/**
	 * Sorted by insert time, newest first. Stamps whose local file is missing are deleted.
	 */
	public ArrayList<Stamp> getStamps(Context context) {
		// Stays null, not an empty list, when the query gives no cursor or no rows, so callers
		// must check for null.
		ArrayList<Stamp> result = null;
		Cursor cursor = context.getContentResolver().query(StampModel.getInstance().getUri(), ALL_PROJECTIONS, null, null,"insert_time DESC");
		if (cursor != null && cursor.getCount() > 0) {
			result = new ArrayList<Stamp>();
			try {
				while(cursor.moveToNext()) {
					final Stamp stamp = getStamp(cursor);
					
					// A stamp whose file is gone is deleted from the provider while the cursor is
					// still being read, so it is skipped now and absent on later calls. A null
					// local_path makes new File throw NullPointerException, which the catch below
					// absorbs, ending the loop.
					if(!new File(stamp.localPath).exists()){
						deleteStampById(context, stamp.id);
						continue;
					}
					Log.d("StampDAO","stamp"+stamp.id+"groupID"+stamp.timestamp);
					result.add(stamp);
				}
			} catch (Exception e) {
				// A failure partway through leaves result holding the stamps added before it, not
				// null.
				e.printStackTrace();
			}
			finally {
			    cursor.close();
			}
				
		}

		return result;
	}
	
	public void insertStamp(Context context, Stamp stamp) {
		// A null stamp is ignored. Otherwise every column is written, including local_path and
		// insert_time.
		if (stamp == null ) {
			return;
		}
		ContentValues values = getContentValues(stamp);
		context.getContentResolver().insert(StampModel.getInstance().getUri(), values);
	}
	
	public void updateStamp(Context context, Stamp stamp) {
		// Because stamp_id, local_path and insert_time are removed, an update leaves the row's id,
		// file path and getStamps position unchanged. The row is matched on stamp.id, which is
		// read separately from values.
		ContentValues values = getContentValues(stamp); 
		// 去除一些不需要更新的字段
		values.remove("stamp_id");
		values.remove("local_path");
		values.remove("insert_time");
		String[] args = { stamp.id }; 
		context.getContentResolver().update(StampModel.getInstance().getUri(), values,
				"stamp_id=?",args);
	}
	
	/**
	 * 只需要更新贴图的下载时间
	 */
	public void updateStampTime(Context context, Stamp stamp) {
		ContentValues cValues=new ContentValues();
		// Setting insert_time to the current time moves this stamp to the front of getStamps,
		// which sorts by insert_time DESC. No other column changes.
		cValues.put("insert_time",System.currentTimeMillis());
		context.getContentResolver().update(
				StampModel.getInstance().getUri(), cValues, "stamp_id = ?",
				new String[] { stamp.id });
		
	}

	/**
	 * 批量删除 贴图 下载保存在本地数据库中的信息,仅仅是删除下载保存的信息
	 * @param stampIds 字符串类型 stamp_id in (stampId,stampId,stampId);
	 */
	 public int batchDelStampById(Context context,String stampIds){
		 // Returns the resolver's delete count, or 0 when the string is empty or yields no ids.
		 int deletedCount = 0;
		 
		 if (!TextUtils.isEmpty(stampIds)) {
			 List<String> ids = new ArrayList<String>();
			 for (String part : stampIds.split(",")) {
				 String id = part.trim();
				 // Strips one pair of surrounding single quotes so quoted input still binds as
				 // plain values. For the input 'a', b ,'' the ids become a and b; the final ''
				 // strips to an empty string and is dropped by the length check below.
				 if (id.length() >= 2 && id.charAt(0) == '\'' && id.charAt(id.length() - 1) == '\'') {
					 id = id.substring(1, id.length() - 1);
				 }
				 if (id.length() > 0) {
					 ids.add(id);
				 }
			 }
			 // Returning here avoids building stamp_id in () when every part was blank.
			 if (ids.isEmpty()) {
				 return deletedCount;
			 }
			 StringBuilder where = new StringBuilder("stamp_id");
			 where.append(" in (");
			 for (int i = 0; i < ids.size(); i++) {
				 if (i > 0) {
					 where.append(',');
				 }
				 where.append('?');
			 }
			 where.append(")");
			 
			 deletedCount = context.getContentResolver().delete(
			 			StampModel.getInstance().getUri(),
			 			where.toString(), ids.toArray(new String[ids.size()]));
		}
		return deletedCount;
	 }
}
