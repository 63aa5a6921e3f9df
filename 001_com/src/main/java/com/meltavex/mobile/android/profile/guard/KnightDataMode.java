/*
 * Builds a knight-group guard entry from one server JSON object. It copies avatar, id, name,
 * level, badge and star values into the inherited BaseGuardDataInfo fields and into its own
 * weekStar and totalStar.
 */
package com.meltavex.mobile.android.profile.guard;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;

public class KnightDataMode extends BaseGuardDataInfo {
    public int rank2 = -1;
    
    public long weekStar;
    public long totalStar;

    /**
     * Returns null for a null object. Otherwise each nested block is read only when its key is
     * present, so an absent block leaves those fields at their defaults.
     */
    public static KnightDataMode fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        KnightDataMode knightDataInfo = new KnightDataMode();
        knightDataInfo.groupType = GROUPTYPE.GROUPKNIGHT;
        knightDataInfo.avatarUrl = jsonObject.getString("guardHeadUrl");
        knightDataInfo.userId = jsonObject.getNum("guardId");
        String uName = jsonObject.getString("guardName");
        // The name is stored only if something remains after trimming, and line breaks are then
        // removed. For example, " Ann\nLee " becomes "AnnLee", while "   " leaves userName unset.
        if (!TextUtils.isEmpty(uName) && !TextUtils.isEmpty(uName.trim())) {
            knightDataInfo.userName = uName.trim().replace("\n", "");
        }

        knightDataInfo.consumeLevel.parseFromJson(jsonObject);
        if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
            knightDataInfo.isMuted = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1;
            knightDataInfo.isTop = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6;
        }
        knightDataInfo.weekStar = (int) jsonObject.getNum("weekStar");
        knightDataInfo.totalStar = (int) jsonObject.getNum("totalStar");
        if (jsonObject.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = jsonObject.getJsonObject("liveVipInfo");
            knightDataInfo.level = (int) liveVipInfo.getNum("liveVipState", 0L);
            // title is read only when liveVipState is 1. A missing state reads as 0 and leaves
            // title unset, while subtitle and description are read either way.
            if (knightDataInfo.level == 1) {
                knightDataInfo.title = liveVipInfo.getString("liveVipLogo");
            }
            knightDataInfo.subtitle = liveVipInfo.getString("newLogo");
            knightDataInfo.description = liveVipInfo.getString("newLogoWithMargin");
        }
        
        if (jsonObject.containsKey("nobilityAndSaleResponse")) {
            JsonObject nobilityAndSaleResponse = jsonObject.getJsonObject("nobilityAndSaleResponse");
            if(nobilityAndSaleResponse.containsKey("planetNobilityUserInfo")) {
            	knightDataInfo.score = (int) nobilityAndSaleResponse.getJsonObject("planetNobilityUserInfo").getNum("type");
            	knightDataInfo.extraInfo = nobilityAndSaleResponse.getJsonObject("planetNobilityUserInfo").getString("logo");
            }
            // headFrameUrl is read from the top-level object, but only when
            // nobilityAndSaleResponse is present.
            knightDataInfo.remark = jsonObject.getString("headFrameUrl");
        }
        
        return knightDataInfo;
    }
}
