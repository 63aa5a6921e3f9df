/*
 * Turns a JSON package description into a GifDetailData. Each field of the "package" object is
 * copied only when its key is present, so absent keys keep GifDetailData's own initial values.
 * Each element of "pictureList" becomes a GifPictureData, appended in array order with "android"
 * removed from its code.
 */
package com.meltavex.mobile.android.ui.emotion.gifemotion;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 解析表情包信息
 * 
 *
 */
public class GifParser {

	public static GifDetailData parseDetail(JsonObject json) {
		GifDetailData gifDetail = new GifDetailData();
		// Without a package key, or with a null package object, every package field keeps its
		// default.
		if (json.containsKey("package")) {
			JsonObject packageObj = json.getJsonObject("package");
			if (packageObj != null) {
				if (packageObj.containsKey("author")) {
					gifDetail.author = packageObj.getString("author");
				}

				if (packageObj.containsKey("bigThumb")) {
					gifDetail.bigThumb = packageObj.getString("bigThumb");
				}

				if (packageObj.containsKey("describe")) {
					gifDetail.describe = packageObj.getString("describe");
				}

				if (packageObj.containsKey("downloadUrl")) {
					gifDetail.downloadUrl = packageObj.getString("downloadUrl");
				}

				if (packageObj.containsKey("id")) {
					// getNum's result is narrowed to int by a cast; updateTime is the only number
					// stored without a cast.
					gifDetail.id = (int) packageObj.getNum("id");
				}

				if (packageObj.containsKey("name")) {
					gifDetail.name = packageObj.getString("name");
				}

				if (packageObj.containsKey("osType")) {
					gifDetail.osType = packageObj.getString("osType");
				}

				if (packageObj.containsKey("showInBanner")) {
					gifDetail.showInBanner = packageObj.getBool("showInBanner");
				}
				if (packageObj.containsKey("sort")) {
					gifDetail.sort = (int) packageObj.getNum("sort");
				}

				if (packageObj.containsKey("tinyThumb")) {
					gifDetail.tinyThumb = packageObj.getString("tinyThumb");
				}
				if (packageObj.containsKey("type")) {
					gifDetail.type = (int) packageObj.getNum("type");
				}
				if (packageObj.containsKey("updateTime")) {
					gifDetail.updateTime = packageObj.getNum("updateTime");
				}
				if (packageObj.containsKey("version")) {
					gifDetail.version = packageObj.getString("version");
				}
				if (packageObj.containsKey("vipOnly")) {
					gifDetail.vipOnly = packageObj.getBool("vipOnly");
				}
				if (packageObj.containsKey("online")) {
					gifDetail.online = packageObj.getBool("online");
				}
			}
		}

		// Without pictureList, gifDetail.pictureList keeps its default; when present, it is
		// replaced even by an empty list.
		if (json.containsKey("pictureList")) {
			JsonArray pictureList = json.getJsonArray("pictureList");
			ArrayList<GifPictureData> pics = new ArrayList<GifPictureData>();
			for (int i = 0; i < pictureList.size(); i++) {
				// Each element is cast to JsonObject, so a non-object element throws
				// ClassCastException out of parseDetail.
				JsonObject pictureObj = (JsonObject) pictureList.get(i);
				GifPictureData pictureData = new GifPictureData();
				if (pictureObj.containsKey("code")) {
					pictureData.code = pictureObj.getString("code");
					// Every occurrence is removed, e.g. code "android(smile)" becomes "(smile)".
					if (pictureData.code.contains("android")) {
						pictureData.code = pictureData.code.replace("android",
								"");
					}
				}
				if (pictureObj.containsKey("downloadUrl")) {
					pictureData.downloadUrl = pictureObj
							.getString("downloadUrl");
				}
				if (pictureObj.containsKey("dynamicPicUrl")) {
					pictureData.dynamicPicUrl = pictureObj
							.getString("dynamicPicUrl");
				}
				if (pictureObj.containsKey("id")) {
					pictureData.pictureId = (int) pictureObj.getNum("id");
				}
				if (pictureObj.containsKey("osType")) {
					pictureData.osType = pictureObj.getString("osType");
				}
				if (pictureObj.containsKey("staticPicUrl")) {
					pictureData.staticPicUrl = pictureObj
							.getString("staticPicUrl");
				}
				pics.add(pictureData);
			}
			gifDetail.pictureList = pics;
		}
		return gifDetail;
	}
}
