/*
 * Holds one fan group member read from a JSON object. parseFromJson copies the avatar URL, user
 * id, guard flag and margin logo, then the optional red and star flags, then the optional planet
 * and salesman entries nested under nobilityAndSaleResponse. The member grid adapter's
 * updateBadges reads these flag and logo fields to choose which single badge a member shows.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.utils.json.JsonObject;

class FansGroupManager$FansInfo {
    public boolean isGuard;

    public int planetType;
    public String planetLogoUrl;
    public int salesmanType;
    public String salesmanLogUrl;
    public int redHostFlag;
    public int starIconFlag;
    private int vipLevel;
    public String headUrl;
    public String logoWithMarginUrl;
    public long userId;
    private String userName;
    private FansGroupManager manager;

    private FansGroupManager$FansInfo(FansGroupManager manager) {
        // planetLogoUrl starts as an empty string while the other string fields start as null;
        // TextUtils.isEmpty treats both the same in the badge check.
        this.planetLogoUrl = "";
    }

    FansGroupManager$FansInfo(FansGroupManager manager, byte ignored) {
        this(manager);
    }

    public final void parseFromJson(JsonObject jsonObject) {
        this.headUrl = jsonObject.getString("main_url");
        this.userId = jsonObject.getNum("userId");
        // Any nonzero isGuard value counts as a guard, so 2 yields true and 0 yields false.
        this.isGuard = jsonObject.getNum("isGuard") != 0;
        this.logoWithMarginUrl = jsonObject.getString("newLogoWithMargin");
        JsonObject userRedAndVipInfoResponse = jsonObject.getJsonObject("userRedAndVipInfoResponse");
        if (userRedAndVipInfoResponse != null) {
            this.redHostFlag = (int) userRedAndVipInfoResponse.getNum("red_host_flag");
            this.starIconFlag = (int) userRedAndVipInfoResponse.getNum("star_icon_flag");
            userRedAndVipInfoResponse.getNum("vip_level");
        }
        // When nobilityAndSaleResponse is absent, the method returns with the fields above already
        // set and the planet and salesman fields left at their defaults.
        if (!jsonObject.containsKey("nobilityAndSaleResponse")) {
            return;
        }
        //planetNobilityUserInfo
        JsonObject planetNobilityUserInfo = jsonObject.getJsonObject("nobilityAndSaleResponse").getJsonObject("planetNobilityUserInfo");
        if (planetNobilityUserInfo != null) {
            this.planetType = (int) planetNobilityUserInfo.getNum("type");
            this.planetLogoUrl = planetNobilityUserInfo.getString("logo");
        }
        //salesmanInfo
        JsonObject salesmanInfo = jsonObject.getJsonObject("nobilityAndSaleResponse").getJsonObject("salesmanInfo");
        if (salesmanInfo != null) {
            this.salesmanType = (int) salesmanInfo.getNum("type");
            this.salesmanLogUrl = salesmanInfo.getString("logoUrl");
        }
    }
}
