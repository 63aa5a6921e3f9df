/*
 * Builds one gift-star ranking entry from JSON. It reads the gift's id, name, colour picture and
 * gray picture from the "giftInfo" object, then keeps at most MAX_RECORDS entries from the nested
 * record list. It returns null when the input or "giftInfo" is missing. When the record list is
 * absent or empty, the records field stays null.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页 礼物之星排行榜 信息.
 */
public class DiscoverGiftStarInfo {
	public String giftName;
	public int giftId;
	public String picUrl;
	public String grayUrl; // 图片的灰度版本
	/**
	 * Cap on the records that parse keeps; the adapter's holder has exactly three avatar slots to
	 * match.
	 */
	public static final int MAX_RECORDS = 3;
	/**
	 * Null unless the JSON holds at least one parseable record container, so callers must treat
	 * null and empty alike.
	 */
	public List<GiftLovestStatRecordInfo> lovestStatRecords = null;
	
	public static DiscoverGiftStarInfo parse(JsonObject json) {
		if (json == null) return null;
		JsonObject giftInfo = json.getJsonObject("giftInfo");
		if (giftInfo == null) return null;
		DiscoverGiftStarInfo info = new DiscoverGiftStarInfo();
		info.giftId = (int) giftInfo.getNum("id");
		info.giftName = giftInfo.getString("name");
		info.picUrl = giftInfo.getString("picUrl");
		info.grayUrl = giftInfo.getString("grayUrl");
		
		JsonObject giftLovestStatRecordInfoList = json.getJsonObject("giftLovestStatRecordInfoList");
		Methods.logInfo("DiscoverGiftStarInfo", "第一步");
		if (giftLovestStatRecordInfoList != null) {
			Methods.logInfo("DiscoverGiftStarInfo", "第二步");
			if (giftLovestStatRecordInfoList.containsKey("giftLovestStatRecordList")) {
				Methods.logInfo("DiscoverGiftStarInfo", "第三步");
				JsonArray objectList = giftLovestStatRecordInfoList.getJsonArray("giftLovestStatRecordList");
				if (objectList != null && objectList.size() > 0) {
					Methods.logInfo("DiscoverGiftStarInfo", "第四步");
					// The capacity is only a size hint, and the list starts empty, so the next log
					// prints 0.
					info.lovestStatRecords = new ArrayList<GiftLovestStatRecordInfo>(DiscoverGiftStarInfo.MAX_RECORDS);
					Methods.logInfo("DiscoverGiftStarInfo", "第五步 " + info.lovestStatRecords.size());
					GiftLovestStatRecordInfo tmpInfo;
					int length = objectList.size();
					for (int i = 0; i < length; i++) {
						// Only records that fromJson accepts count toward the cap. With five
						// entries and a null second result, the loop keeps the first, third and
						// fourth.
						if (info.lovestStatRecords.size() >= DiscoverGiftStarInfo.MAX_RECORDS) break;
						Methods.logInfo("DiscoverGiftStarInfo", "第六步");
						// The cast requires every array element to be a JsonObject; any other
						// element type throws ClassCastException.
						tmpInfo = GiftLovestStatRecordInfo.fromJson((JsonObject)objectList.get(i));
						if (tmpInfo != null) {
							info.lovestStatRecords.add(tmpInfo);
						}
					}
				}
			}
		}
		return info;
	}


}
