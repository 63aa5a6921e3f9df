/*
 * Holds one banner entry and builds it from a JSON object; a null object yields null.
 */
package com.meltavex.mobile.android.live.tag;

import com.meltavex.mobile.utils.json.JsonObject;

public class LiveTagBannerData {

    public int bannerType = 0;
    public String description;
    public String picUrl;
    public String jumpUrl;
    public int id;
    public int roomId;
    public int userId;

    public static LiveTagBannerData fromJson(JsonObject jsonObject) {
        if(jsonObject == null) {
            return  null;
        }

        // Every key is optional: a missing key leaves its field at the default, so strings stay
        // null and numbers stay 0. Numeric values are narrowed to int by a cast.
        LiveTagBannerData sinaBannerData = new LiveTagBannerData();
        if(jsonObject.containsKey("picUrl")) {
            sinaBannerData.picUrl = jsonObject.getString("picUrl");
        }
        if(jsonObject.containsKey("jumpUrl")) {
            sinaBannerData.jumpUrl = jsonObject.getString("jumpUrl");
        }
        if(jsonObject.containsKey("id")) {
            sinaBannerData.id = (int) jsonObject.getNum("id");
        }
        if(jsonObject.containsKey("bannerType")) {
            sinaBannerData.bannerType = (int) jsonObject.getNum("bannerType");
        }
        if(jsonObject.containsKey("roomId")) {
            sinaBannerData.roomId = (int) jsonObject.getNum("roomId");
        }
        if(jsonObject.containsKey("userId")) {
            sinaBannerData.userId = (int) jsonObject.getNum("userId");
        }
        return sinaBannerData;
    }
}
