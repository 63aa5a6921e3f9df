/*
 * Game detail model filled from a detail response. parseFrom reads the app and message fields into
 * a new GameDetailInfo and derives isOn from app_os. It appends the session id and a fixed pt
 * value to the download url, and collects picture thumbnail urls through parsePictures.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class GameDetailInfo extends GameBaseInfo {

	private static final long serialVersionUID = 1L;

		/**
		 * The value 1 marks the app as delisted, and isOn is derived from it.
		 */
		public int appOs = 0;

		public String content;

		public String friendContent;

		public int giftPackageAvailable;

		public String iconUrl;

		public long messageId;

		public String messageTitle;

        public ArrayList<String> pictureUrls;

		public String size;

		public int type = 0;

		public String h5Url = "";

		/**
		 * 是否在架; app_os 为 1 表示已下架 (与消息详情的 os 同义)
		 */
		public boolean isOn = true;

		/**
		 * 解析接口返回的j对象
		 *
		 */
		public final GameDetailInfo parseFrom(JsonObject object) {
			// Returns a new object and leaves the receiver's fields unchanged, so any instance can
			// serve as the parser.
			GameDetailInfo info = new GameDetailInfo();
			info.name = object.getString("app_name");
			info.iconUrl = object.getString("app_icon");
			info.size = object.getString("app_size");
			info.content = object.getString("app_content");
			// Parameters are joined with &, so app_downloadurl is expected to carry a query
			// already. For example, d?x=1 becomes d?x=1&sid=S&pt=100020009.
			info.downloadUrl = object.getString("app_downloadurl") + "&sid=" + Variables.sid + "&pt=100020009";
			info.packageName = object.getString("app_package");
			info.friendContent = object.getString("app_friendcontent");
			info.messageTitle = object.getString("message_title");
			info.messageId = object.getNum("message_id");
			info.appOs = (int) object.getNum("app_os");
			info.md5 = object.getString("md5");
			info.h5Url = object.getString("h5url");
			info.type = (int) object.getNum("type");
			// For example, app_os 1 gives isOn false, and 0 or 2 gives true.
			info.isOn = info.appOs != 1;
			info.pictureUrls = parsePictures(object);
			
            info.appId = object.getNum("app_id");
            info.giftPackageAvailable = (int) object.getNum("giftpackage_available");
			return info;
		}

		/**
		 * Returns an empty list, never null, when picture_list is absent. Only thumbnail urls are
		 * kept, in array order. The name and display order read into each PictureContent are not
		 * returned.
		 */
		private static ArrayList<String> parsePictures(JsonObject object) {
			ArrayList<String> pictureUrls = new ArrayList<String>();
			JsonArray array = object.getJsonArray("picture_list");
			if(array !=null){
				int len = array.size();
				JsonObject[] jArray = new JsonObject[len];
				array.copyInto(jArray);
				for (int i = 0; i < len; i++) {
					PictureContent content = new PictureContent();
					content.name = jArray[i].getString("picture_name");
					content.thumbnailUrl = jArray[i].getString("picture_thumbnail");
					content.display = jArray[i].getString("picture_display_order");
					pictureUrls.add(content.thumbnailUrl);
				}
			}

			return pictureUrls;
		}
}
