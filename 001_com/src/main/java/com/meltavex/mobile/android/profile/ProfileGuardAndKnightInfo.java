/*
 * Builds a guard/ward record from a JSON object: head URLs, ids, badge flags, live VIP state and
 * nobility info. parse returns null for a null object. Each nested section is optional, so the
 * fields it feeds keep their defaults when it is missing.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonObject;

public class ProfileGuardAndKnightInfo {
    public static final int DEFAULT_LIVE_VIP_STATE = 5;

    public static ProfileGuardAndKnightInfo parse(JsonObject profileGuardAndKnightInfoJsonObject) {
        if (profileGuardAndKnightInfoJsonObject == null) {
            return null;
        }
        ProfileGuardAndKnightInfo info = new ProfileGuardAndKnightInfo();
        info.guardHeadUrl = profileGuardAndKnightInfoJsonObject.getString("guardHeadUrl");
        info.wardHeadUrl = profileGuardAndKnightInfoJsonObject.getString("wardHeadUrl");
        // Both ids are read as numbers and narrowed to int.
        info.wardId = (int) profileGuardAndKnightInfoJsonObject.getNum("wardId");
        info.guardId = (int) profileGuardAndKnightInfoJsonObject.getNum("guardId");
        JsonObject userRedAndVipInfoResponse = profileGuardAndKnightInfoJsonObject
                .getJsonObject("userRedAndVipInfoResponse");
        // Without this object both badge flags stay 0.
        if (userRedAndVipInfoResponse != null) {
            info.redHostFlag = (int) userRedAndVipInfoResponse.getNum("red_host_flag");
            info.starIconFlag = (int) userRedAndVipInfoResponse.getNum("star_icon_flag");
        }

        if (profileGuardAndKnightInfoJsonObject.containsKey("liveVipInfo")) {
            JsonObject liveVipInfoObject = profileGuardAndKnightInfoJsonObject.getJsonObject("liveVipInfo");
            // A missing state reads as 0. liveLogoUrl is filled only for state 1, so any other
            // state leaves it null.
            info.liveVipState = (int) liveVipInfoObject.getNum("liveVipState", 0L);
            if (info.liveVipState == 1) {
                info.liveLogoUrl = liveVipInfoObject.getString("newLogoWithMargin");
            }
        }
        if (profileGuardAndKnightInfoJsonObject.containsKey("nobilityAndSaleResponse")) {
            JsonObject nobilityObject = profileGuardAndKnightInfoJsonObject.getJsonObject("nobilityAndSaleResponse");
            // If this section is absent, nobilityType stays 0 and nobilityLogo keeps its
            // empty-string default.
            if (nobilityObject.containsKey("planetNobilityUserInfo")) {
                info.nobilityType = (int) nobilityObject.getJsonObject("planetNobilityUserInfo").getNum("type");
                info.nobilityLogo = nobilityObject.getJsonObject("planetNobilityUserInfo").getString("logo");
            }
        }
        return info;
    }

    public String guardHeadUrl;
    public String wardHeadUrl;
    public int wardId;
    public int guardId;
    public int nobilityType;
    public int redHostFlag;
    public int starIconFlag;
    public int liveVipState;
    public String liveLogoUrl;
    public String nobilityLogo = "";
}
