/*
 * Keeps the emoticon table behind EmonticonsModel's content URI in step with a server list, and
 * caches decoded GIFs. checkEmotionUpdate reads a per-user last-download time and a round count
 * from shared preferences. It calls fetchEmotionList while the count is below 3, or after more
 * than a day has passed. fetchEmotionList compares the server list with the table and inserts or
 * merges entries. Each insert or update starts an image download whose callback writes the bytes
 * into the row. downloadCount and emotionPrefs are static state shared by these steps.
 * emotionPrefs must be set by initEmotions or checkEmotionUpdate before a fetch or merge writes
 * the count.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.collection.LruCache;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.GIFDecode;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint("WorldWriteableFiles")
public class EmotionsTools {
	/**
	 * Round count saved under COUNT_KEY. checkEmotionUpdate fetches while it is below 3.
	 * mergeEmotions sets it to 3 when a merge changes nothing, which stops fetching until a day
	 * has passed.
	 */
	public static int downloadCount;
	
	private static final String LAST_DOWNLOAD_KEY = "lastDownlodeEmonticons";
	
	public static final String COUNT_KEY = "count";
	
	public static final String LOGIN_FIRST_KEY = "login_first_emotion";
	
	public static SharedPreferences emotionPrefs;
	
	/**
	 * Decoded GIFs keyed by message. Without a sizeOf override, LruCache counts each entry as one,
	 * so at most 74 decoders are kept.
	 */
	public static LruCache<String, GIFDecode> gifCache = new LruCache<String, GIFDecode>(74);
	
	/**
	 * Sets emotionPrefs. Only when LOGIN_FIRST_KEY is absent from MY_PREF (read as -1) does it
	 * load the default emoticons, their images and their cache. It then stores 1 under that key,
	 * so later calls skip the defaults.
	 */
	public static void initEmotions(Context context){
		
		emotionPrefs = context.getSharedPreferences("emotion", Context.MODE_PRIVATE);
		SharedPreferences preferences = context.getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
		long loginFirst = preferences.getLong(LOGIN_FIRST_KEY, -1);
		if (loginFirst == -1) {
			RenrenEmotionTools.initDefaultEmotions(context);
			RenrenEmotionTools.initDefaultEmotionImages(context);
			RenrenEmotionTools.initDefaultEmotionCache(context);
			SharedPreferences.Editor editor = preferences.edit();
			Long a = 1l;
			editor.putLong(LOGIN_FIRST_KEY, a);
			editor.commit();
		}
	}
	
	/** 重新读表情: 第一次时装入默认表情, 再按需从服务端更新 */
	public static void reload(Context context) {
		initEmotions(context);
		checkEmotionUpdate(context);
	}

	/** 重新读常用表情: 删去服务端已不再提供的 */
	public static void reloadRecent(Context context) {
		new EmotionService(context).syncLocalEmotions();
	}

	public static void clearGifCache(){
		gifCache.evictAll();
	}
	/**
	 * Checks each new entry against the stored list through indexOfEmotion. A result of -2 (same
	 * name, url and status) changes nothing. A result of -1 inserts a new row. An index updates
	 * the row with that stored record's id, using the new name, url and status. If any entry was
	 * inserted or updated, the count rises by one; otherwise it becomes 3. The count is then saved
	 * to emotionPrefs.
	 */
	public static void mergeEmotions(List<EmotionPo> oldDownloadEmotion, List<EmotionPo> newDownLoadEmotion) {
		int isAdd = 0;
		int max = 0;
		for (int i = 0; i < oldDownloadEmotion.size(); i++) {
			if (oldDownloadEmotion.get(i).getId() > max) {
				max = oldDownloadEmotion.get(i).getId();   
			}
		}
		for (int i = 0; i < newDownLoadEmotion.size(); i++) {
			int pos = indexOfEmotion(oldDownloadEmotion, newDownLoadEmotion.get(i));
			switch(pos) {
			case -1:
				Log.i("yj","insert new emotion:"+newDownLoadEmotion.get(i).getEmotionName()
						+",is show:"+newDownLoadEmotion.get(i).getShowStatus());
				insertEmotion(newDownLoadEmotion.get(i).getEmotionName(), newDownLoadEmotion.get(i).getUrl(), 
						newDownLoadEmotion.get(i).getShowStatus());
				isAdd = 1;
				// falls through: default only acts on existing entries (pos >= 0)
			default:{
				if (pos >= 0) {
					isAdd = 1;
					Log.i("yj","update old emotion:"+newDownLoadEmotion.get(i).getEmotionName()
							+",is show:"+newDownLoadEmotion.get(i).getShowStatus());
					int a = oldDownloadEmotion.get(pos).getId();
					Uri newUri = ContentUris.withAppendedId(EmonticonsModel.getInstance().getUri(), a);
					updateEmotionImage(newDownLoadEmotion.get(i).getEmotionName(), newDownLoadEmotion.get(i).getUrl(), 
							newUri, newDownLoadEmotion.get(i).getShowStatus());
				}
			}
			}
		}
		if (isAdd != 0) {
			downloadCount++;
		} else {
			downloadCount = 3;
		}
		SharedPreferences.Editor editor = emotionPrefs.edit();  
        //存入key  
		editor.putInt(COUNT_KEY, downloadCount);
        //完成提交  
		editor.commit();
	}
	
	/**
	 * Requests the server list asynchronously, and the callback ignores any response that is not a
	 * JsonObject. A non-empty list stamps the last-download time, builds records from index 31
	 * onward with base_url prefixed to each icon, and writes them into the table. A missing or
	 * empty list only raises and saves the count.
	 */
	public static void fetchEmotionList(final Context context) {
		 ServiceProvider.getEmoticonList(new INetResponse(){
				

				@Override
				public void response(INetRequest req, JsonValue response,
						Throwable error) {
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject)response;
						String base_url = result.getString("base_url");
						JsonArray emoticon_list= result.getJsonArray("emoticon_list");
						int count = 0;
						if(emoticon_list!=null&&emoticon_list.size() != 0){
							SharedPreferences pre = context.getSharedPreferences("MY_PREF",
					                Context.MODE_PRIVATE);
					        SharedPreferences.Editor editor = pre.edit();
					        editor.putLong(Variables.user_id+LAST_DOWNLOAD_KEY, System.currentTimeMillis());
					        editor.commit();
							JsonObject[] jsonObjects=new JsonObject[emoticon_list.size()];
							emoticon_list.copyInto(jsonObjects);
							List<EmotionPo> emotionList=new ArrayList<EmotionPo>();
							List<EmotionPo> AllemotionList = new ArrayList<EmotionPo>();
							// Entries before index 31 are skipped. For example, a list of 40
							// yields 9 records, from index 31 to 39.
							for(count=31;count<emoticon_list.size();count++){
								EmotionPo emotion=new EmotionPo(jsonObjects[count].getString("emotion"), base_url+jsonObjects[count].getString("icon"), (int)jsonObjects[count].getNum("show"));
								AllemotionList.add(emotion);
							}
							ContentResolver contentResolver = RenrenApplication.getContext().getContentResolver();
							Cursor cursor = contentResolver.query(
									EmonticonsModel.getInstance().getUri(), null, null, null, null);
							// When the table holds 31 rows or fewer, the defaults are loaded again
							// and the table is queried a second time below. Otherwise the first
							// cursor is reused.
							if (cursor.getCount()<=31) {
								cursor.close();
								cursor = null;
								RenrenEmotionTools.initDefaultEmotions(context);
								RenrenEmotionTools.initDefaultEmotionImages(context);
								RenrenEmotionTools.initDefaultEmotionCache(context);
							}
							if(cursor==null){
								cursor = RenrenApplication.getContext().getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
							}
							// An exception while reading rows is swallowed, leaving emotionList
							// with the rows read so far. The cursor is closed either way.
							try {
								if(cursor.moveToFirst()){
									int emotionColumn = cursor.getColumnIndexOrThrow("emotion");
									int URLColumn = cursor.getColumnIndexOrThrow("url");
									int IdColumn = cursor.getColumnIndexOrThrow("_id");
									int ApiIdColumn = cursor.getColumnIndexOrThrow("showstatus");
									do{
										EmotionPo emotionPo = new EmotionPo(cursor.getString(emotionColumn), cursor.getString(URLColumn),cursor.getInt(ApiIdColumn));
										emotionPo.setId(cursor.getInt(IdColumn));
										emotionList.add(emotionPo);
									}while(cursor.moveToNext());
								}
							}catch(Exception e) {
							}finally {
								cursor.close();
							}
							// An empty table gets every server record inserted and the count
							// raised, and no merge runs.
							if (emotionList.size() == 0) {
								for(int i=0;i<AllemotionList.size();i++){
									insertEmotion(AllemotionList.get(i).getEmotionName(), AllemotionList.get(i).getUrl(), 
											AllemotionList.get(i).getShowStatus());	
								}
								downloadCount++;
								SharedPreferences.Editor editor1 = emotionPrefs.edit();  
						        //存入key  
								editor1.putInt(COUNT_KEY, downloadCount);
						        //完成提交  
								editor1.commit();
							} else {
								mergeEmotions(emotionList, AllemotionList);
							}
							
							// emotionCount takes the full list length, including the first 31
							// entries that were skipped above.
							int size=emoticon_list.size();
							if(size>0){
								RenrenEmotionTools.emotionCount = size;
								RenrenEmotionTools.reloadEmotions(RenrenApplication.getContext());
							}
						}else {
							downloadCount++;
							SharedPreferences.Editor editor1 = emotionPrefs.edit();  
					        //存入key  
							editor1.putInt(COUNT_KEY, downloadCount);
					        //完成提交  
							editor1.commit();
						}
					}
				}}, RenrenApplication.getContext());
		  }

	/**
	 * Inserts a row with an empty url first, then downloads the image. Only a successful download
	 * with non-null bytes fills in url, img, size, _data and showstatus and refreshes the loaded
	 * emoticons. If the download fails, the row keeps its empty url, and any exception from the
	 * update is ignored. The insert and the update each lock on the application context.
	 */
	private static void insertEmotion(final String EmotionName, final String url,final int showstatus){
		synchronized (RenrenApplication.getContext()) {
			ContentValues values=new ContentValues();
			values.put("emotion", EmotionName);
			values.put("url", "");
			values.put("showstatus", showstatus);
			final Uri newUri= RenrenApplication.getContext().getContentResolver().insert(EmonticonsModel.getInstance().getUri(), values);
			ServiceProvider.downloadEmoticon(EmotionName,url,new INetResponse(){

				@Override
				public void response(INetRequest req, JsonValue response,
						Throwable error) {
					JsonObject result = (JsonObject)response;
					if(Methods.noError(req,result)){
						byte[] imgs = result.getBytes("img");
						if(imgs!=null){
							ContentValues values=new ContentValues();
							values.put("url", url);
							values.put("img", imgs);
							values.put("size", imgs.length);
							values.put("_data", "");
							values.put("showstatus", showstatus);
							
							
							synchronized(RenrenApplication.getContext()){
								try{
									if(newUri!=null){
										RenrenApplication.getContext().getContentResolver().update(newUri, values, null, null);
										RenrenEmotionTools.refreshEmotions(RenrenApplication.getContext());
									}
								}catch(Exception e){
									
								}
							}
						}
					}
				}
				
			});
		}
	}
	
	/**
	 * Walks the list in order. It returns -2 at the first record that is equal, or the index of
	 * the first record with the same hash (summed name and url hashes) that is not equal. If
	 * neither is found, it returns -1. An equal record always also matches the hash, so whichever
	 * qualifying record comes first decides the result.
	 */
	public static int indexOfEmotion(List<EmotionPo> emotionList, EmotionPo emotion) {
		for (int i = 0; i < emotionList.size(); i++) {
			if (emotionList.get(i).equals(emotion)) {
				return -2;
			} 
			else if (emotionList.get(i).hashCode() == emotion.hashCode()) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the cached decoder for message, or decodes img once and caches it under that key.
	 * img is read only on a cache miss, so a later call with different bytes for the same message
	 * gets the cached decoder until it is evicted.
	 */
	public static  GIFDecode  getGifDecode(String message,byte[] img){
		GIFDecode gifDecode = gifCache.get(message);
		Log.i("yj","emotionMap size is:"+gifCache.size());
		if(null==gifDecode){
			Log.i("yj","Emotion"+message+"did not exist in emotionMap");
			gifDecode=new GIFDecode();
			ByteArrayInputStream bais = new ByteArrayInputStream(img);
			gifDecode.read(bais);
			Methods.closeStream(bais);
			gifCache.put(message, gifDecode);
		}
		return gifDecode;
	}
	
	/**
	 * Returns true when no last-download time is stored, and in that case stores the current time.
	 * Otherwise it returns true only when more than a day has passed since that time. A day is
	 * 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int.
	 */
	private static boolean shouldRefreshEmotions(Context context) {
	        final SharedPreferences preferences = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

	        String key = Variables.user_id + LAST_DOWNLOAD_KEY;
	        long last = preferences.getLong(key, -1);
	        if (last < 0) {
	            SharedPreferences.Editor editor = preferences.edit();
	            long l = System.currentTimeMillis();
	            editor.putLong(key, l);
	            editor.commit();
	            return true;
	        }

	        long currentTimeMillis = System.currentTimeMillis();

	        int DAY = 1000 * 60 * 60 * 24;
	        return currentTimeMillis - last > DAY;
	}
	
	/**
	 * Downloads the image. On success with non-null bytes, it overwrites url, img, size, emotion
	 * and showstatus of the row at uri. Nothing is written on failure, and an exception from the
	 * update is ignored.
	 */
	private static void updateEmotionImage(final String EmotionName, final String url, final Uri uri, final int showstatus) {
		ServiceProvider.downloadEmoticon(EmotionName,url,new INetResponse(){

			@Override
			public void response(INetRequest req, JsonValue response,
					Throwable error) {
				JsonObject result = (JsonObject)response;
				if(Methods.noError(req,result)){
					byte[] imgs = result.getBytes("img");
					if(imgs!=null){
						ContentValues values=new ContentValues();
						values.put("url", url);
						values.put("img", imgs);
						values.put("size", imgs.length);
						values.put("emotion", EmotionName);
						values.put("showstatus", showstatus);
						synchronized(RenrenApplication.getContext()){
							try{
								RenrenApplication.getContext().getContentResolver().update(uri, values, null, null);
							}catch(Exception e){
								
							}
						}
					}
				}
			}
			
		});
	}
	
	 /**
	  * Stores the current time as the last download when none exists, then reads the count. Below
	  * 3, it fetches right away. At 3 or more, it fetches only if shouldRefreshEmotions reports
	  * more than a day has passed, and resets the count to 0 first. Because the time was just
	  * stored, a first run with a count of 3 or more does not fetch.
	  */
	 public static void checkEmotionUpdate(Context context){
		        
		 		emotionPrefs = context.getSharedPreferences("emotion", Context.MODE_PRIVATE);
		        SharedPreferences pre = context.getSharedPreferences("MY_PREF",
		                Context.MODE_PRIVATE);
		        String key = Variables.user_id + LAST_DOWNLOAD_KEY;
		        long l = pre.getLong(key, -1);
		        GregorianCalendar cal = new GregorianCalendar();
		        if (l < 0) {
		        SharedPreferences.Editor editor = pre.edit();
		        long now = cal.getTimeInMillis();
		        editor.putLong(key, now);

		        editor.commit();
		    }
		    downloadCount = emotionPrefs.getInt(COUNT_KEY, 0);
		    
		    if (downloadCount < 3) {
		            fetchEmotionList(context);
		    } else {
		            if (shouldRefreshEmotions(context)) {
		                downloadCount = 0;
		                SharedPreferences.Editor editor = emotionPrefs.edit();  
		                //存入key  
		                editor.putInt(COUNT_KEY, downloadCount);
		                //完成提交  
						editor.commit();
						fetchEmotionList(context);
		            }
		    }
	 }
}
