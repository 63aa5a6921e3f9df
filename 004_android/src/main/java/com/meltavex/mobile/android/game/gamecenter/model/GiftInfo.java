/*
 * Gift package model. parseList turns a JSON array of gift objects into GiftInfo items, one per
 * element and in array order.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GiftInfo {

    public int packageId;

    private long appId;

    private String appName;

    public String packageName;

    public int codeCountByUser;

    private int codeCount;

    private long codeUnusedCount;

    private long createTime;

    private int orderNum;

    private int os;

    public String bannerUrl;

    public String content;
    public String code;
    /**
     * Starts at -1, and parseList leaves it unchanged.
     */
    public int state = -1;

    public String packageUsage;

    public static List<GiftInfo> parseList(JsonArray array) {
        List<GiftInfo> infoList = new ArrayList<GiftInfo>();
        // Each element must be a JsonObject for the cast, and a null array throws on size().
        for (int i = 0; i < array.size(); i++) {
            JsonObject tempObject =  (JsonObject) array.get(i);
            GiftInfo info = new GiftInfo();
            info.appId = tempObject.getNum("app_id");
            info.appName = tempObject.getString("app_name");
            // Numbers come back as long and are narrowed to int where the field is an int.
            info.packageId = (int) tempObject.getNum("package_id");
            info.packageName = tempObject.getString("package_name");
            info.content = tempObject.getString("content");
            info.packageUsage = tempObject.getString("package_usage");
            info.bannerUrl = tempObject.getString("banner_url");
            info.orderNum = (int) tempObject.getNum("order_num");
            info.os = (int) tempObject.getNum("os");
            info.createTime = tempObject.getNum("create_time");
            info.codeCount = (int) tempObject.getNum("code_count");
            info.codeUnusedCount = tempObject.getNum("code_unused_count");
            info.codeCountByUser = (int) tempObject.getNum("code_count_by_user");
            info.code = tempObject.getString("code");
            infoList.add(info);
        }
        return infoList;
    }
}
