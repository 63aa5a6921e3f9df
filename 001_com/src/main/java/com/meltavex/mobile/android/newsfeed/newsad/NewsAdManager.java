/*
 * Process-wide singleton that picks the ad mode for the current user and hands ad row rendering to
 * a delegate. loadStatus resets the status and reads two cached config strings from
 * SettingManager. It then chooses a mode from the last digit of the user id, creating a TanxAd
 * delegate for one of the values. Finally it starts a batch request that refreshes both cached
 * strings. getAdView forwards to that delegate. Static helpers parse numeric JSON fields and build
 * the extra JSON attached to ad click and impression logs.
 */
package com.meltavex.mobile.android.newsfeed.newsad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsAdManager implements NewsAd {
	private static int STATUS_TANX_ITEM = 1;
	private static int OTHER;
	/**
	 * Values returned by loadStatus and getStatus; loadStatus also returns -1 when there is no
	 * logged-in user id.
	 */
	public static int STATUS_TANX = 2;
	public static int DEFAULT = 0;
	private int status = DEFAULT;
	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object.
	 */
	private static NewsAdManager instance = new NewsAdManager();
	/**
	 * Assigned only when the config selects the TanxAd mode; loadStatus never clears it, so it
	 * keeps serving getAdView after a later call resets status.
	 */
	private NewsAd tanxDelegate;

	/**
	 * Spaces are removed from the number's text before Long.valueOf, which throws
	 * NumberFormatException if the rest is not a valid long; a value that is not a JsonNum is
	 * printed to stderr instead.
	 */
	public static long parseLongField(JsonObject jsonObject, String fieldName,
			long defaultV) {
		JsonValue jsonValue = jsonObject.getJsonValue(fieldName);
		long res = 0;
		if (jsonValue != null) {
			if (jsonValue instanceof JsonNum) {
				res = Long.valueOf(((JsonNum) jsonValue).getValue().replaceAll(
						" ", ""));
			} else {
				System.err.println("The value is not a JsonNum! " + fieldName
						+ ":" + jsonValue);
			}
		}
		return res;
	}

	/**
	 * Builds the log JSON by hand, stamped with the current local time. For example, an impression
	 * with id 7 and index 3 gives {"Id":7,"ImpressionTime":"…","ImpressionUrl":"null","AdPosId":
	 * "null","AdType":0,"pos":3}.
	 */
	public static String buildAdExtraJson(int id, boolean isClick, int index,
			String url) {
		StringBuilder stringBuilder = new StringBuilder();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy_MM_dd HH:mm:ss");
		String time = simpleDateFormat.format(new Date());
		stringBuilder.append("{");
		if (isClick) {
			// escape the url so it cannot break out of the JSON string
			String safeUrl = url == null ? null : url.replace("\\", "\\\\")
					.replace("\"", "\\\"");
			stringBuilder.append("\"ClickTime\":" + "\"" + time + "\",");// currtime
			// A null url is written as the quoted text null, because string concatenation renders
			// null that way.
			stringBuilder.append("\"ClickUrl\":" + "\"" + safeUrl + "\",");
			stringBuilder.append("\"Id\":" + id + ",");
			stringBuilder.append("\"AdPosId\":" + "\"" + "null" + "\",");
			stringBuilder.append("\"AdType\":" + 0);
		} else {
			stringBuilder.append("\"Id\":" + id + ",");
			stringBuilder.append("\"ImpressionTime\":" + "\"" + time + "\",");
			stringBuilder.append("\"ImpressionUrl\":" + "\"" + "null" + "\",");
			stringBuilder.append("\"AdPosId\": " + "\"" + "null" + "\",");
			stringBuilder.append("\"AdType\":" + 0);
			// An index of -1 leaves out pos; TanxAd passes position+1, so the first row logs pos
			// 1.
			if (index != -1) {
				stringBuilder.append(",\"pos\":" + index);
			}
		}
		stringBuilder.append("}");
		new StringBuilder("===extra===").append(stringBuilder.toString());
		return stringBuilder.toString();
	}

	public static NewsAdManager getInstance() {
		return instance;
	}

	private void requestAdConfig() {

		// Both responses only write into SettingManager, so the values they fetch are first used
		// by the next loadStatus call.
		ServiceProvider.m_batchRun(new INetRequest[] {
				ServiceProvider
						.getAdClientConfig(
								true,
								new INetResponse() {
									public void response(INetRequest request,
											JsonValue result, Throwable error) {
										JsonObject json = (JsonObject) result;
										// A failed request stores nothing, so the previously
										// cached string stays in effect.
										if (Methods.noError(request, json,
												false)) {
											new StringBuilder("白名单 = ")
													.append(json.toString());
											String content = json
													.getString("content");
											SettingManager.getInstance().setAdWhitelist(content);
										}
									}
								}, "whitelist"),
				ServiceProvider
						.getAdClientConfig(
								true,
								new INetResponse() {
									public void response(INetRequest request,
											JsonValue result, Throwable error) {
										JsonObject json = (JsonObject) result;
										if (Methods.noError(request, json,
												false)) {
											new StringBuilder(
													"广告_尾号 = ").append(
													json.toString());
											String content = json
													.getString("content");
											SettingManager.getInstance().setAdNumberLimited(content);
												
										}
									}

								}, "ad_numberlimited_910"), });
	}

	private void applyStatusFromConfig(JsonObject json) {
		String str = json.getString(Integer.toString((int) Variables.user_id%10));
		if ("a".equals(str)) {
			status = DEFAULT;
			return;
		} else if ("c".equals(str)) {
			status = STATUS_TANX;
			this.tanxDelegate = new TanxAd();
			return;
		} else {
			// "d" and any other value
			status = OTHER;
		}
	}

	/**
	 * Resetting first means that a user id of 0 or below returns -1 with status at DEFAULT, and
	 * the config refresh is skipped.
	 */
	public final int loadStatus() {
		status = DEFAULT;
		if (Variables.user_id <= 0) {
			return -1;
		}
		String whiteContent = SettingManager.getInstance().getAdWhitelist();
		String statusContent = SettingManager.getInstance().getAdNumberLimited();
		// If either cached string is empty, status stays DEFAULT, but the refresh below still
		// runs.
		if (!TextUtils.isEmpty(whiteContent)
				&& !TextUtils.isEmpty(statusContent)) {
			if (whiteContent.contains(Long.toString(Variables.user_id))) {
				// whitelisted users keep the default status
			} else {
				JsonObject json = (JsonObject) JsonParser.parse(statusContent);
				// The id is cast to int before % 10, so id 1234567 looks up key "7". A value of
				// "a" or "c" selects a mode, and any other result falls to the last branch.
				String str = json.getString(Integer.toString((int) Variables.user_id%10));
				if ("a".equals(str)) {
					status = DEFAULT;
				} else if ("c".equals(str)) {
					status = STATUS_TANX;
					this.tanxDelegate = new TanxAd();
				} else {
					// "d" and any other value
					status = OTHER;
				}
			}
		}
		requestAdConfig();
		return status;
	}

	public final int getStatus() {
		return status;
	}

	public final void bindAd(Activity context, ScrollOverListView list) {

	}

	private NewsfeedItem createAdItem(int index) {
		if (this.status == STATUS_TANX_ITEM && index % 4 == 3) {
			NewsfeedItem newsfeedItem = new NewsfeedItem();
			newsfeedItem.setId(System.currentTimeMillis() + 55500000l);
			newsfeedItem.setType(55500000);
			return newsfeedItem;
		}
		return null;
	}

	/**
	 * Returns null while no delegate exists, which is the case until loadStatus has once selected
	 * the TanxAd mode.
	 */
	public final View getAdView(NewsfeedEvent event, View convertView,
			int position) {
		if (this.tanxDelegate != null) {
			return this.tanxDelegate.getAdView(event, convertView, position);
		}
		return null;
	}

	public final void bindAd(Activity context, View view) {
	}
}
