/*
 * Builds one user row of a gift record from a JSON object, reading the base user fields directly
 * and two nested blocks only when they are present.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.utils.json.JsonObject;

class GiftLovestStatRecordInfo {
    public int userId;
    public String userName;
    public String userHeadUrl;
    public int starIconFlag;
    public int redHostFlag;

    public int liveVipState;
    public String liveVipLogo;
    public String newLogo;
    public String newLogoWithMargin;

    public static GiftLovestStatRecordInfo fromJson(JsonObject json) {
        // A null object yields null instead of an empty record.
        if (json == null) {
            return null;
        }

        GiftLovestStatRecordInfo i = new GiftLovestStatRecordInfo();
        i.userId = (int) json.getNum("userId");
        i.userName = json.getString("userName");
        i.userHeadUrl = json.getString("userHeadUrl");

        // When this block is absent both flags stay 0, and a missing key inside it also gives 0
        // through the getNum default.
        if (json.containsKey("userRedAndVipInfoResponse")) {
            i.starIconFlag = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
            i.redHostFlag = (int) json.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
        }

        // Without liveVipInfo, liveVipState stays 0 and the three logo strings stay null.
        if(json.containsKey("liveVipInfo")){
            JsonObject vipInfo=json.getJsonObject("liveVipInfo");
            i.liveVipState=(int)vipInfo.getNum("liveVipState",0L);
            i.liveVipLogo=vipInfo.getString("liveVipLogo");
            i.newLogo=vipInfo.getString("newLogo");
            i.newLogoWithMargin=vipInfo.getString("newLogoWithMargin");
        }
        return i;
    }
}
