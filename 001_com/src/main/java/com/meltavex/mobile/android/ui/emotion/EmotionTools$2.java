/*
 * Reconciles the local emotion table with the server emotion list. It builds name and full-url
 * lists from the response and reads each local row's name, url and _id. It then inserts, updates
 * or deletes rows to match. Last, it saves the list size and today's midnight as the last download
 * time. Image downloads for inserts and updates finish later in their own callbacks.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.ContentUris;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

//tip：刷新表情列表
final class EmotionTools$2 implements INetResponse {
	@Override
	public final void onResponse(INetRequest request, JsonValue value) {
		
		String baseUrl = null;
		String icon =null;
		// If the response is not a JSON object, or its emoticon_list is missing or empty, nothing
		// changes, not even the saved count or time.
		if(value instanceof JsonObject){
			JsonObject jsonObject = (JsonObject) value;
			//获得表情icon的baseurl
			baseUrl = jsonObject.getString("base_url");
			JsonArray arr = jsonObject.getJsonArray("emoticon_list");
			if(arr==null||arr.size()==0) return;
			JsonObject[] jsonArray = new JsonObject[arr.size()];
			arr.copyInto(jsonArray);
			
			
			//网络上的表情名字和url
			ArrayList emotions = new ArrayList();
			ArrayList urls = new ArrayList();	
			
			//当前表情列表中的emotions,urls,ids
			ArrayList emotions_local = new ArrayList();
			ArrayList urls_local = new ArrayList();	
			ArrayList ids_local = new ArrayList();	
			
			
			for(int i=0;i < arr.size();i++){
				emotions.add(jsonArray[i].getString("emotion"));
				icon = jsonArray[i].getString("icon");
				urls.add(baseUrl+icon);
			}
			// If reading the rows throws, the read stops with whatever was collected so far, and
			// the cursor is still closed.
			Cursor cursor = Variables.context.getContentResolver().query(
					EmonticonsModel.getInstance().getUri(), null, null,
					null, null);
			try {
				if (cursor.moveToFirst()) {
					int nameIdx = cursor
							.getColumnIndexOrThrow("emotion");
					int urlIdx = cursor
							.getColumnIndexOrThrow("url");
					int idIdx = cursor
							.getColumnIndexOrThrow("_id");
					do {
						emotions_local.add(cursor.getString(nameIdx));
						urls_local.add(cursor.getString(urlIdx));						
						ids_local.add(cursor.getInt(idIdx));
					} while (cursor.moveToNext());
				}
			} catch (Exception ex) {
			} finally {
				cursor.close();
			}
			//比较当前在本地数据库中的数据与获得的数据，需要更新就更新
			for(int i = 0; i < arr.size();i++){
				// A server entry is left alone when its name and its url each appear somewhere
				// locally, even in different rows.
				if(!(emotions_local.contains(emotions.get(i)) && urls_local.contains(urls.get(i)))){
					//本地存在emotion,该emotion的url不存在----更新该url对应的img
					if(emotions_local.contains( emotions.get(i) ) && !urls_local.contains(urls.get(i))){
						// The name is known but the url is new, so updateEmotion rewrites the row
						// that holds the name, found by its _id.
						int idx = emotions_local.indexOf( emotions.get(i) );
						Uri emotionUri = ContentUris.withAppendedId(EmonticonsModel.getInstance()
								.getUri(),((Integer) ids_local.get(idx)).intValue());
						//更新数据库中的url以及对应的img
						EmotionTools.updateEmotion((String)emotions.get(i),(String)urls.get(i),emotionUri);
					}
					//本地存在url,该url的emotion不存在----更新emotion
					else if(urls_local.contains( urls.get(i) ) && !emotions_local.contains(emotions.get(i))){
						// The url is known but the name is new, so the row holding that url gets
						// the new name and a fresh image.
						int idx = urls_local.indexOf( urls.get(i) );
						Uri emotionUri = ContentUris.withAppendedId(EmonticonsModel.getInstance()
								.getUri(),((Integer) ids_local.get(idx)).intValue());
						//更新数据库中的url以及对应的img
						EmotionTools.updateEmotion((String)emotions.get(i),(String)urls.get(i),emotionUri);
					}
					//本地既无该emotion,也无该url-----直接插入到数据库中
					else if(!emotions_local.contains( emotions.get(i) ) && !urls_local.contains(urls.get(i))){
						EmotionTools.insertEmotion((String)emotions.get(i),(String)urls.get(i));
					}
				}
			}
			//删除网络表情列表中不存在，而本地在使用的表情数据
			for(int i = 0; i < emotions_local.size(); i++){
				// A local row whose name is not in the server list is deleted by _id, under the
				// same Variables.context lock the other writers use.
				if(!emotions.contains(emotions_local.get(i))){
					int idx = i;
					Uri emotionUri = ContentUris.withAppendedId(EmonticonsModel.getInstance()
								.getUri(),((Integer) ids_local.get(idx)).intValue());
					synchronized (Variables.context) {
						try {
							Variables.context.getContentResolver().delete(emotionUri, null,
									null);
						} catch (Exception ex) {
						}
					}
				}
			}
			// Persists the server list size as emotionCount, then stores today's midnight in
			// EmotionTools.prefs. That field is set by isDownloadDue, which the $1 task calls
			// before this request.
			int count = arr.size();
			if (count > 0) {
				EmotionTools.emotionCount = count;
				EmotionTools.saveEmotionCount(Variables.context);
				GregorianCalendar lastDownlodeCal = new GregorianCalendar();
				lastDownlodeCal.set(Calendar.AM_PM, Calendar.AM);
				lastDownlodeCal.set(Calendar.HOUR, 0);
				lastDownlodeCal.set(Calendar.MINUTE, 0);
				lastDownlodeCal.set(Calendar.SECOND, 0);
				SharedPreferences.Editor localEditor = EmotionTools.prefs
						.edit();
				localEditor
						.putLong(
								"lastDownlodeEmonticons",
								lastDownlodeCal.getTimeInMillis());
				localEditor.commit();
			}
		}
	}
}
