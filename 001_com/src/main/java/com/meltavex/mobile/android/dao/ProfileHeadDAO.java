/*
 * Caches one profile header per type in a content provider and rebuilds it as a JSON object. The
 * static map links the two type keys, "profile_userhead" and "profile_pagehead", to provider URIs.
 * insertProfileHead writes a row, getProfileHead reads it back, and clearProfileHead deletes
 * everything at that URI. The type string picks both the URI and which columns are written or
 * read, so callers must pass the same key to all three methods.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.model.ProfilePageHeadModel;
import com.meltavex.mobile.android.model.ProfileUserHeadModel;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ProfileHeadDAO implements DAO {

	/**
	 * Filled once when the class loads, with each URI taken from a model singleton. A type string
	 * outside these two keys looks up a null Uri.
	 */
	static Map profile_headTypeMap = new HashMap();

	static {
		profile_headTypeMap.put("profile_userhead", ProfileUserHeadModel
				.getInstance().getUri());
		profile_headTypeMap.put("profile_pagehead", ProfilePageHeadModel
				.getInstance().getUri());
	}

	/**
	 * Does nothing when profileModel is null. The Vector only ever holds one ContentValues, so
	 * bulkInsert always gets an array of length one. For an unrecognised type, only the shared
	 * columns below are filled.
	 */
	public void insertProfileHead(ProfileModel profileModel, Context context,
			String type) {
		Vector<ContentValues> profileUserHeadValues;
		if (profileModel != null) {
			profileUserHeadValues = new Vector<ContentValues>();
			ContentValues profileUserHeadContentValues = new ContentValues();

			if ("profile_userhead".equals(type)) {
				profileUserHeadContentValues.put("is_friend",
						profileModel.isFriend);
				
				profileUserHeadContentValues.put("network", profileModel.h);
				profileUserHeadContentValues.put("vip_stat", profileModel.vipState);
				profileUserHeadContentValues.put("vip_level", profileModel.vipLevel);
				profileUserHeadContentValues.put("is_star", profileModel.isStar);
				profileUserHeadContentValues
						.put("hometown_province", profileModel.hometownProvince);
				// City, month and day are written as constants, so getProfileHead returns "" and 0
				// for them whatever the model held. Only the birth year survives the round trip.
				profileUserHeadContentValues.put("hometown_city", "");
				profileUserHeadContentValues.put("year", profileModel.birthYear);
				profileUserHeadContentValues.put("month", 0);
				profileUserHeadContentValues.put("day", 0);
				// only -1 and 1 are kept, any other value is stored as 0
				int gender = 0;
				if (profileModel.gender == -1) {
					gender = profileModel.gender;
				} else if (profileModel.gender == 1) {
					gender = profileModel.gender;
				}
				profileUserHeadContentValues.put("gender", gender);
				profileUserHeadContentValues.put("friend_count",
						profileModel.friendCount);
				profileUserHeadContentValues.put("share_friend_count",
						profileModel.shareFriendCount);
			}

			if ("profile_pagehead".equals(type)) {
				profileUserHeadContentValues.put("pageIsFan",
						profileModel.isFan);
				profileUserHeadContentValues.put("pageWatchersCount",
						profileModel.fansCount);
				profileUserHeadContentValues.put("pageBasicInfo",
						profileModel.baseInfo);
				profileUserHeadContentValues.put("pageDetailInfo",
						profileModel.detailInfo);
				// Checked is stored as 1 or 0 and hot as 2 or 0. On reading, both land on the same
				// "is_checked" key.
				profileUserHeadContentValues.put("pageChecked",
						profileModel.isChecked ? 1L : 0L);
				profileUserHeadContentValues.put("pageHot",
						profileModel.isSpecialChecked ? 2L : 0L);
			}

			// These shared columns are added for every type, after the type-specific ones.
			profileUserHeadContentValues.put("user_id", profileModel.uid);
			profileUserHeadContentValues.put("user_name", profileModel.userName);
			profileUserHeadContentValues.put("head_url", profileModel.headUrl);
			profileUserHeadContentValues.put("tiny_head_url", profileModel.tinyUrl);
			profileUserHeadContentValues.put("content", profileModel.g);
			profileUserHeadValues.add(profileUserHeadContentValues);
			ContentValues[] result = new ContentValues[profileUserHeadValues
					.size()];
			profileUserHeadValues.copyInto(result);
			context.getContentResolver().bulkInsert(
					(Uri) profile_headTypeMap.get(type), result);
		}
	}

	/**
	 * Returns null when the cursor is null or empty, or when an exception is thrown before the row
	 * loop. Every row overwrites the same keys in one rootJson, so with several rows in _id ASC
	 * order the row with the highest _id decides the result.
	 */
	public JsonObject getProfileHead(Context context, String type) {

		JsonObject rootJson = new JsonObject();
		Cursor c = null;
		try {
			// For an unrecognised type the projection stays null, and the shared columns below are
			// still looked up with getColumnIndexOrThrow.
			String[] projection = null;
			if ("profile_userhead".equals(type)) {
				projection = new String[] { "is_friend", "user_id",
						"user_name", "head_url", "tiny_head_url", "content",
						"network", "vip_stat", "vip_level", "is_star",
						"hometown_province", "hometown_city", "year", "month",
						"day", "gender", "friend_count", "share_friend_count" };
			} else if ("profile_pagehead".equals(type)) {
				projection = new String[] { "pageIsFan", "pageWatchersCount",
						"pageBasicInfo", "pageDetailInfo", "pageChecked",
						"pageHot", "user_id", "user_name", "head_url",
						"tiny_head_url", "content" };
			}

			String order = null;
			if ("profile_userhead".equals(type)) {
				order = "_id ASC";
			} else if ("profile_pagehead".equals(type)) {
				order = "_id ASC";
			}

			c = context.getContentResolver().query(
					(Uri) profile_headTypeMap.get(type), projection, null,
					null, order);
			if (c != null && c.moveToFirst()) {
				int userIdIdx = c.getColumnIndexOrThrow("user_id");
				int userNameidx = c.getColumnIndexOrThrow("user_name");
				int headUrlIdx = c.getColumnIndexOrThrow("head_url");
				int tinyHeadUrlIdx = c.getColumnIndexOrThrow("tiny_head_url");
				int contentIdx = c.getColumnIndexOrThrow("content");

				// These indexes stay 0 unless the type matches. They are only read inside the
				// matching type branch of the loop.
				int isFriendIdx = 0;
				int networkIdx = 0;
				int vipStatIdx = 0;
				int vipLevelIdx = 0;
				int isStarIdx = 0;
				int hometownProvinceIdx = 0;
				int hometownCityIdx = 0;
				int yearIdx = 0;
				int monthIdx = 0;
				int dayIdx = 0;
				int genderIdx = 0;
				int friendCountIdx = 0;
				int shareFriendCountIdx = 0;
				if ("profile_userhead".equals(type)) {
					isFriendIdx = c.getColumnIndexOrThrow("is_friend");
					networkIdx = c.getColumnIndexOrThrow("network");
					vipStatIdx = c.getColumnIndexOrThrow("vip_stat");
					vipLevelIdx = c.getColumnIndexOrThrow("vip_level");
					isStarIdx = c.getColumnIndexOrThrow("is_star");
					hometownProvinceIdx = c
							.getColumnIndexOrThrow("hometown_province");
					hometownCityIdx = c.getColumnIndexOrThrow("hometown_city");
					yearIdx = c.getColumnIndexOrThrow("year");
					monthIdx = c.getColumnIndexOrThrow("month");
					dayIdx = c.getColumnIndexOrThrow("day");
					genderIdx = c.getColumnIndexOrThrow("gender");
					friendCountIdx = c.getColumnIndexOrThrow("friend_count");
					shareFriendCountIdx = c
							.getColumnIndexOrThrow("share_friend_count");
				}

				int pageIsFanIdx = 0;
				int watchersCountIdx = 0;
				int pageBasicInfoIdx = 0;
				int pageDetailInfoIdx = 0;
				int pagecheckIdx = 0;
				int pageHotIdx = 0;

				if ("profile_pagehead".equals(type)) {
					pageIsFanIdx = c.getColumnIndexOrThrow("pageIsFan");
					watchersCountIdx = c
							.getColumnIndexOrThrow("pageWatchersCount");
					pageBasicInfoIdx = c.getColumnIndexOrThrow("pageBasicInfo");
					pageDetailInfoIdx = c
							.getColumnIndexOrThrow("pageDetailInfo");
					pagecheckIdx = c.getColumnIndexOrThrow("pageChecked");
					pageHotIdx = c.getColumnIndexOrThrow("pageHot");
				}

				// An exception part way through the loop is caught here, so a partly filled
				// rootJson is returned instead of null.
				try {
					do {
						long userId = c.getLong(userIdIdx);
						String userName = c.getString(userNameidx);
						String headUrl = c.getString(headUrlIdx);
						String tinyHeadUrl = c.getString(tinyHeadUrlIdx);
						String content = c.getString(contentIdx);
						if ("profile_userhead".equals(type)) {
							long isFriend = c.getLong(isFriendIdx);
							String network = c.getString(networkIdx);
							long vipStat = c.getLong(vipStatIdx);
							long vipLevel = c.getLong(vipLevelIdx);
							long isStar = c.getLong(isStarIdx);
							String hometownProvince = c
									.getString(hometownProvinceIdx);
							String hometownCity = c.getString(hometownCityIdx);
							String year = c.getString(yearIdx);
							long month = c.getLong(monthIdx);
							long day = c.getLong(dayIdx);
							long gender = c.getLong(genderIdx);
							long friendCount = c.getLong(friendCountIdx);
							long shareFriendCount = c
									.getLong(shareFriendCountIdx);

							// The user head renames head_url to main_url and tiny_head_url to
							// tiny_url. It wraps the single network string in a one-element array
							// and nests year, month and day under "birth".
							rootJson.put("is_friend", isFriend);
							JsonArray jsArr = new JsonArray();
							jsArr.add(network);
							rootJson.put("network", jsArr);
							rootJson.put("vip_stat", vipStat);
							rootJson.put("vip_level", vipLevel);
							rootJson.put("is_star", isStar);
							rootJson.put("hometown_province", hometownProvince);
							rootJson.put("hometown_city", hometownCity);
							JsonObject jsObj = new JsonObject();
							jsObj.put("year", year);
							jsObj.put("month", month);
							jsObj.put("day", day);
							rootJson.put("birth", jsObj);
							rootJson.put("gender", gender);
							rootJson.put("friend_count", friendCount);
							rootJson.put("share_friend_count", shareFriendCount);
							rootJson.put("user_id", userId);
							rootJson.put("user_name", userName);
							rootJson.put("main_url", headUrl);
							rootJson.put("tiny_url", tinyHeadUrl);
						}

						if ("profile_pagehead".equals(type)) {
							long pageIsFan = c.getLong(pageIsFanIdx);
							long pageWatchersCount = c
									.getLong(watchersCountIdx);
							String pageBasicInfo = c.getString(pageBasicInfoIdx);
							String pageDetailInfo = c
									.getString(pageDetailInfoIdx);
							long pagechecked = c.getLong(pagecheckIdx);
							long pageHot = c.getLong(pageHotIdx);
							rootJson.put("is_fan", pageIsFan);
							rootJson.put("fans_count", pageWatchersCount);

							// Base and detail info are added only when non-empty, each wrapped as
							// an array holding one object, for example [{"key": text}].
							if (!TextUtils.isEmpty(pageBasicInfo)) {
								JsonArray basicInfoJsArr = new JsonArray();
								JsonObject basicInfoJsObj = new JsonObject();
								basicInfoJsObj.put("key", pageBasicInfo);
								basicInfoJsArr.add(basicInfoJsObj);
								rootJson.put("base_info", basicInfoJsArr);
							}
							if (!TextUtils.isEmpty(pageDetailInfo)) {
								JsonArray detailInfoJsArr = new JsonArray();
								JsonObject detailJsOjb = new JsonObject();
								detailJsOjb.put("key", pageDetailInfo);
								detailInfoJsArr.add(detailJsOjb);
								rootJson.put("detail_info", detailInfoJsArr);
							}
							// Hot is written after checked, so it wins. With checked=1 and hot=2
							// the result is is_checked=2. With checked=1 and hot=0 it is 1, and
							// when both are 0 the key is absent.
							if (pagechecked != 0) {
								rootJson.put("is_checked", pagechecked);
							}
							if (pageHot != 0) {
								rootJson.put("is_checked", pageHot);
							}
							// The page head renames user_id to id and user_name to page_name, and
							// nests the tiny URL under user_urls.
							rootJson.put("id", userId);
							rootJson.put("page_name", userName);
							rootJson.put("head_url", headUrl);

							JsonObject urls = new JsonObject();
							urls.put("tiny_url", tinyHeadUrl);
							rootJson.put("user_urls", urls);

						}

						// The status object holding content is added for every type, including
						// unrecognised ones.
						JsonObject statusJsObj = new JsonObject();
						statusJsObj.put("content", content);
						rootJson.put("status", statusJsObj);

					} while (c.moveToNext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return rootJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both return paths, including the return inside the try, so the cursor is
			// closed whether JSON or null is returned.
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * No selection is given, so all rows at the type's URI are targeted. The type must be one of
	 * the two map keys for the URI lookup to be non-null.
	 */
	public void clearProfileHead(Context context, String type) {
		context.getContentResolver().delete(
				(Uri) profile_headTypeMap.get(type), null, null);
	}

}
