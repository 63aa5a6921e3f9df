/*
 * Holds one fan entry for a guard or fan list and parses it from a server JSON object.
 * parseFromJson returns null for null input. Otherwise it marks the entry with the fans group type
 * and dataType 2, reads the id, name and consume level, and fills the avatar, badge flags and live
 * VIP fields only when their enclosing keys are present.
 */
package com.meltavex.mobile.android.profile.guard;

import com.meltavex.mobile.utils.json.JsonObject;

public class FansDataMode extends BaseGuardDataInfo{
    public long giftStars;
    public int dataType;
    public String headUrl;
    public boolean isStar;
    public boolean isRedHost;
    public int liveVipState;
    public String liveVipLogo;

    /**
     * 解析用户粉丝数据
     */
    public static FansDataMode parseFromJson(JsonObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        FansDataMode bean = new FansDataMode();
        bean.groupType = GROUPTYPE.GROUPFANS;
        bean.dataType = 2;

        if(jsonObject.containsKey("userUrls")) {
            // The avatar comes from the main_url field of the nested userUrls object.
            bean.headUrl = jsonObject.getJsonObject("userUrls").getString("main_url");
        }
        bean.userId = jsonObject.getNum("userId");
        bean.userName = jsonObject.getString("userName");
        // consumeLevel is filled from the same top-level object rather than from a nested one.
        bean.consumeLevel.parseFromJson(jsonObject);
        if(jsonObject.containsKey("userRedAndVipInfoResponse")) {
            // isStar holds only when star_icon_flag is 1, and isRedHost only when red_host_flag is
            // 6; other values leave both false.
            bean.isStar = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1 ? true : false;
            bean.isRedHost = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6 ? true : false;
        }
        bean.giftStars = (int) jsonObject.getNum("giftStars");

        if(jsonObject.containsKey("liveVipInfo")) {
            JsonObject liveVipInfoObj = jsonObject.getJsonObject("liveVipInfo");
            // liveVipState defaults to 0 when the key is missing from liveVipInfo.
            bean.liveVipState = (int)liveVipInfoObj.getNum("liveVipState", 0);
            bean.liveVipLogo = liveVipInfoObj.getString("liveVipLogo");
        }
        return bean;
    }
}
