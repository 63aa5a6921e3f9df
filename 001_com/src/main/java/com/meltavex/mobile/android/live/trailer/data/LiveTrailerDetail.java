/*
 * Holds one trailer banner's details. fromJson returns null for null input; otherwise it copies
 * every field by key and narrows numbers to int where the field is an int.
 */
package com.meltavex.mobile.android.live.trailer.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class LiveTrailerDetail {
    /** bannerType 的取值 */
    public static final int BANNER_TYPE_1 = 1;
    public static final int BANNER_TYPE_2 = 2;
    public static final int BANNER_TYPE_3 = 3;
    public static final int BANNER_TYPE_4 = 4;

    /** banner链接 */
    public String bannerUrl;
    /** 跳转链接 */
    public String url;
    /** 预告id */
    public int id = 16;
    /** 分类id */
    public int tagId;
    /** 分类名称 */
    public String tagTitle;
    /** 房间id */
    public long roomId = 0;
    /** 主播id */
    public int roomPlayerId;
    /** 预告创建时间 */
    public long createTime;
    /** 结束时间 */
    public long endTime;
    /** banner类型 */
    public int bannerType = BANNER_TYPE_4;
    /** 分类链接 */
    public String tagUrl;
    /** 主播名称 */
    public String playerName;
    /** 主播头像链接 */
    public String headUrl;
    /** 主题 */
    public String theme;
    /** 倒计时 */
    public int countDown;
    /** 直播预约开始时间 */
    public long pgcStartTime;

    public static LiveTrailerDetail fromJson(JsonObject json) {
        if (null == json) {
            return null;
        }
        // Every field is assigned below, so none of the declared defaults survive parsing.
        LiveTrailerDetail item = new LiveTrailerDetail();
        item.bannerUrl = json.getString("bannerUrl");
        item.url = json.getString("url");
        // The (int) casts keep only the low 32 bits of the long from getNum, so values above
        // Integer.MAX_VALUE wrap around.
        item.tagId = (int) json.getNum("tagId");
        item.tagTitle = json.getString("tagTitle");
        item.roomId = json.getNum("roomId");
        item.roomPlayerId = (int) json.getNum("roomPlayerId");
        item.createTime = json.getNum("createTime");
        item.endTime = json.getNum("endTime");
        item.bannerType = (int) json.getNum("bannerType");
        item.tagUrl = json.getString("tagUrl");
        item.playerName = json.getString("playerName");
        item.headUrl = json.getString("headUrl");
        item.theme = json.getString("theme");
        item.countDown = (int) json.getNum("countDown");
        item.pgcStartTime = json.getNum("pgcStartTime");
        item.id = (int) json.getNum("id");
        return item;
    }
}
