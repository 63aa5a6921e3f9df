/*
 * Fetches time-limited sticker-pack promotions from the server, caches them, and decides whether
 * an ad tab appears in EmotionComponent. getEmotionAD parses the response into EmotionAdData
 * objects by reflecting over that class's declared fields. It stores them as one JSON string in a
 * private SharedPreferences file named after this class, under a key of the same name. saveADData
 * writes the same field-name shape that parseEAData reads, so the cache round-trips.
 * getCurrentAdEmotion reloads the cache and picks the entry whose day range covers today;
 * updateEmotionAD takes that entry, checks it against the last-shown day and the installed theme
 * codes, and adds or removes the ad tab.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.data.EmotionAdData;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.APKDownloadManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时段表情推广广告素材
 */
public class EmotionAdvManager {

	/**
	 * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
	 */
	public final static long GET_EMOTION_AD_INTERVAL = 1000 * 60 * 60 * 24;

	/**
	 * 最近一次从网络获取的素材，同时缓存于SharedPreferences
	 */

	public static EmotionAdData[] emotionAdData = null;

	/**
	 * Only updateEmotionAD sets this, to true, when the ad starts after the last recorded show
	 * day; this class never sets it back to false.
	 */
	public static boolean showEmotionAdIcon = false;

	/**
	 * Replaced with APKDownloadManager's theme codes on each updateEmotionAD call.
	 */
	private static List<String> installedBigEmotionList;

	/**
	 * The fetch time below is written right after getEmotionAd is called, whatever the response
	 * turns out to hold.
	 */
	public static void getEmotionAD() {
		ServiceProvider.getEmotionAd(new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response, Throwable error) {
				if (response != null && response instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) response;
					// The assignment runs only when noError passes, because && short-circuits. In
					// that case emotionAdData takes the parse result even when it is null,
					// although the cache is then left untouched.
					if (Methods.noError(request, jsonObject) && (emotionAdData = parseEAData(jsonObject)) != null) {
						// The cache is cleared before saving, so if serialisation fails it ends up
						// empty rather than holding the previous list.
						clearEAData();
						saveADData(emotionAdData);// 保存在SP里面
					}
				}
			}
		}, false, false);
		RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE).edit().putLong("last_get_emotion_ad_time", System.currentTimeMillis()).commit();
	}

	private static void clearEAData() {
		SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
		// An empty string makes loadEmotionAdData's TextUtils.isEmpty check treat the cache as
		// absent.
		sharedPreferences.edit().putString(EmotionAdvManager.class.getSimpleName(), "").commit();
	}

	/**
	 * Each item becomes a flat JSON object keyed by field name. The items are wrapped with "count"
	 * and "big_Emoticons", which is the shape parseEAData expects. A null or empty array writes
	 * nothing.
	 */
	private static void saveADData(EmotionAdData[] data) {
		if (data == null)
			return;
		int count = data.length;
		if (count == 0)
			return;

		try {
			JSONObject jobj = new JSONObject();
			jobj.put("count", count);
			JSONArray jarray = new JSONArray();

			for (int i = 0; i < count; i++) {
				JSONObject temp = new JSONObject();
				Field[] fields = EmotionAdData.class.getDeclaredFields();
				int innerCount = fields.length;
				EmotionAdData currentItem = data[i];

				for (int j = 0; j < innerCount; j++) {
					Field field = fields[j];
					field.setAccessible(true);
					// JSONObject.put with a null value drops the key, so null fields are left out
					// and come back at their defaults when parsed.
					temp.put(field.getName(), field.get(currentItem));
				}
				jarray.put(temp);
			}
			jobj.put("big_Emoticons", jarray);

			SharedPreferences shared = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
			shared.edit().putString(EmotionAdvManager.class.getSimpleName(), jobj.toString()).commit();

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when "big_Emoticons" is missing or empty. If an exception stops the loop, null
	 * is returned.
	 */
	private static EmotionAdData[] parseEAData(JsonObject json) {
		EmotionAdData[] aboutDatas = null;
		try {
			json.getNum("count");
			JsonArray jsonArray = json.getJsonArray("big_Emoticons");
			if (jsonArray == null)
				return null;
			int length = jsonArray.size();
			if (length == 0)
				return null;
			aboutDatas = new EmotionAdData[length];
			for (int i = 0; i < length; i++) {
				// Each element is re-serialised and re-parsed as an org.json object so that opt
				// can look it up by field name.
				JSONObject obj = new JSONObject(jsonArray.get(i).toJsonString());
				Field[] fields = EmotionAdData.class.getDeclaredFields();
				int innerCount = fields.length;
				// This needs an accessible no-arg constructor; otherwise the exception is caught
				// below and the whole result becomes null.
				EmotionAdData ad = EmotionAdData.class.newInstance();
				for (int j = 0; j < innerCount; j++) {
					Field field = fields[j];
					field.setAccessible(true);
					// opt returns null for a missing key, so fields the JSON lacks keep their
					// default values.
					Object value = obj.opt(field.getName());
					if (value != null) {
						// A non-String field receives the raw JSON value; a value not assignable to
						// the field type leaves the field at its default. Field.set applies unboxing and widening.
						try {
							if (field.getType().equals(String.class)) {
								field.set(ad, value.toString());
							} else {
								field.set(ad, value);
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}

				}
				aboutDatas[i] = ad;

			}

		} catch (InstantiationException e) {
			e.printStackTrace();
			aboutDatas = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			aboutDatas = null;
		} catch (JSONException e) {
			e.printStackTrace();
			aboutDatas = null;
		}
		return aboutDatas;
	}

	private static EmotionAdData[] loadEmotionAdData() {
		SharedPreferences shared = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE);
		String jsonStr = shared.getString(EmotionAdvManager.class.getSimpleName(), null);
		EmotionAdData[] data = null;
		// A missing or empty cache yields null, without parsing.
		if (!TextUtils.isEmpty(jsonStr)) {
			JsonObject json = JsonObject.parseObject(jsonStr);
			if (json != null) {
				data = parseEAData(json);
			}
		}
		return data;
	}

	/**
	 * 返回缓存中当前日期所在时间段的素材，没有则返回null
	 */
	public static EmotionAdData getCurrentAdEmotion() {
		EmotionAdData[] adDatas = loadEmotionAdData();
		if (adDatas == null)
			return null;
		EmotionAdData data = null;
		int length = adDatas.length;

		Date currentDate = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

		String dateString = format.format(currentDate);
		// The day is encoded as a number whose digits are year, month and day, so numeric
		// comparison orders days. start_time and end_time must use the same form.
		long today = Long.parseLong(dateString);

		// The loop never breaks, so when ranges overlap the last matching entry wins.
		for (int i = 0; i < length; i++) {
			Methods.logInfo(null, "xqm", "ad-emotion i = " + i + "starttime = " + adDatas[i].start_time + "end_time = " + adDatas[i].end_time + "icon_url = "
					+ adDatas[i].icon_url + "emoticon_url = " + adDatas[i].emoticon_url);
			if (today >= adDatas[i].start_time && today <= adDatas[i].end_time) {
				data = adDatas[i];
			}
		}
		return data;

	}

	/**
	 * 更新表情包广告 参数：AD：缓存中拥有的有效的广告数据，为空则表示当前没有满足条件的广告数据
	 * 
	 * @param isFromMiniPublisher
	 *            是否来自小首页
	 * @return 返回当前操作的状态，true：表示当前广告已经添加或者已经替换。。false：表示已经存在，但是没有添加，可能因为时间没到或者已经安装过了
	 */
	public static boolean updateEmotionAD(EmotionAdData ad, boolean isFromMiniPublisher) {
		if (ad == null) {
			EmotionComponent.removeAdEmotion();
			return false;
		}
		// The default of -1 formats to a day at the epoch, so any real start_time compares greater
		// and the ad counts as new.
		long lastEmotionAdRefreshTime = RenrenApplication.getContext().getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE).getLong("last_show_emotion_ad_icon_time", -1);
		Date lastAdTime = new Date(lastEmotionAdRefreshTime);
		SimpleDateFormat lastAdTimeFormat = new SimpleDateFormat("yyyyMMdd");
		String lastAdDateString = lastAdTimeFormat.format(lastAdTime);
		long lastADTime = Long.parseLong(lastAdDateString);
		boolean flag;
		// The comparison is strict: an ad starting on or before the last-shown day is treated as
		// already shown.
		if (ad.start_time > lastADTime) {
			showEmotionAdIcon = true;
			EmotionComponent.adEmotionClicked = false;
			flag = true;
		} else {
			flag = false;// 无效广告
		}

		installedBigEmotionList = APKDownloadManager.getInstance().getThemeCodes();
		Iterator<String> iterator = installedBigEmotionList.iterator();
		while (iterator.hasNext()) {
			String themeCode = iterator.next();
			// If the ad's emoticon_id, written as a decimal string, matches an installed theme
			// code, the pack is already installed and no ad is shown.
			if (themeCode.equals(String.valueOf(ad.emoticon_id))) {
				flag = false;
			}
		}
		if (flag) {
			// The ad tab goes at index 1 when opened from the mini publisher, otherwise at index
			// 2.
			if (isFromMiniPublisher) {
				EmotionComponent.addEmotionTypeAt(1, new EmotionComponent.EmotionType("adEmotion", false));
			} else {
				EmotionComponent.addEmotionTypeAt(2, new EmotionComponent.EmotionType("adEmotion", false));
			}
		} else {
			EmotionComponent.removeAdEmotion();
		}
		return flag;
	}
}
