/*
 * One model serves two JSON shapes. fromJson reads a trailer-list object: images, jump link,
 * counts and live state, plus labels built from pgcStartTime; it then copies several values into
 * the list* fields, id and fans. fromShowJson reads a show-schedule object with showUrl, title,
 * playerSex, dayTime and minutes, which LiveTrailerListAdapter binds. Fields the chosen factory
 * does not set keep Java defaults (null or 0), and both factories return null for null input.
 */
package com.meltavex.mobile.android.live.trailer.data;

import com.meltavex.mobile.android.live.trailer.utils.LiveTrailerUtils;
import com.meltavex.mobile.utils.json.JsonObject;

public class LiveTrailerItem {


    // ------------ fromJson 使用字段 ------------
    // 图片
    public String imgUrl;
    // 跳转地址（用于查看预告详情）
    public String jumpUrl;
    // 预约数
    public int subCount;
    // 播放数
    public int viewCount;
    // 直播状态
    public int liveState;
    // 日期和时间文字
    public String dayTimeText;
    // 今天或MM月dd日
    public String dayLabel;

    // ------------ fromShowJson 使用字段 ------------
    // 列表id
    public int itemId;
    // 直播id
    public long roomId;
    // 主播id
    public long playerId;
    // 预告开始时间
    public long startTime;
    // 0：今天 其他：次日
    public int dayTime;
    // 当天的分钟数（小时 * 60 + 分钟）
    public int minutes;
    // 开播时间是否处于当前时间之后
    public int isAfterStartTime;

    // ------------ 公用字段 ------------
    // 节目预告id
    public int showId;
    // 主播性别
    public int playerSex;

    // 封面图片
    public String showUrl;
    // 直播标题
    public String title;
    // 主播昵称
    public String playerName;
    // 主播头像
    public String headUrl;
    // 关系状态，2、3 视为已设置提醒
    public int relationship;

    // ------------ 列表页(LiveTrailerContentAdapter)读的字段，由 fromJson 一并填好 ------------
    // 同 itemId
    public int id;
    // 同 liveState，0 为直播中
    public int listLiveState;
    // 同 viewCount
    public int listViewCount;
    // 同 subCount
    public int fans;
    // 同 dayLabel
    public String listDayLabel;
    // 同 dayTimeText
    public String listDayTimeText;

    /**
     * Reads the "id" key into itemId; fromShowJson puts the same key into showId instead.
     */
    public static LiveTrailerItem fromJson(JsonObject json) {
        if (null == json) {
            return null;
        }

        LiveTrailerItem item = new LiveTrailerItem();

        // 图片
        item.imgUrl = json.getString("imgUrl");
        // 跳转地址（用于查看预告详情）
        item.jumpUrl = json.getString("jumpUrl");
        // 列表id
        item.itemId = (int) json.getNum("id");
        // 直播id
        item.roomId = json.getNum("roomId");
        // 直播状态
        item.liveState = (int) json.getNum("liveState");
        // 播放数
        item.viewCount = (int) json.getNum("viewCount");
        // 主播id
        item.playerId = (int) json.getNum("roomPlayerId");
        // 预约数
        item.subCount = (int) json.getNum("subCount");
        // 主播昵称
        item.playerName = json.getString("playerName");
        // 主播头像
        item.headUrl = json.getString("headUrl");
        // 直播标题
        item.title = json.getString("theme");
        // 关系状态
        item.relationship = (int) json.getNum("relationship");

        // 下面需要根据startTime，换算成：
        // 1. dayLabel（今天或MM月dd日）
        // 2. dayTimeText（日期和时间）
        long startTime = json.getNum("pgcStartTime");
        // Gives 今天 when pgcStartTime falls on the device's current day, otherwise a MM月dd日 label.
        item.dayLabel = LiveTrailerUtils.formatDate(startTime);
        // Gives date plus time, e.g. 今天  02:07 PM, or 3 月 05 日  02:07 PM on another day.
        item.dayTimeText = LiveTrailerUtils.formatTimeLabel(startTime);
        // These copies take the values at parse time; changing itemId, liveState and the like
        // afterwards does not update them.
        item.id = item.itemId;
        item.listLiveState = item.liveState;
        item.listViewCount = item.viewCount;
        item.fans = item.subCount;
        item.listDayLabel = item.dayLabel;
        item.listDayTimeText = item.dayTimeText;

        return item;
    }

    /**
     * playerId is stored here with no int cast, and LiveTrailerListAdapter compares it with
     * Variables.user_id to spot the host's own show.
     */
    public static LiveTrailerItem fromShowJson(JsonObject json) {
        if (null == json) {
            return null;
        }

        // The adapter shows dayTime 0 as 今天 and any other value as 次日, and turns minutes into an
        // HH:MM label.
        LiveTrailerItem item = new LiveTrailerItem();

        item.showId = (int) json.getNum("id");
        // 封面图片
        item.showUrl = json.getString("showUrl");
        // 直播标题
        item.title = json.getString("title");
        // 主播id
        item.playerId = json.getNum("playerId");
        // 直播id
        item.roomId = json.getNum("roomId");
        // 节目开始时间
        item.startTime = json.getNum("startTime");
        // 主播昵称
        item.playerName = json.getString("playerName");
        // 主播性别
        item.playerSex = (int) json.getNum("playerSex");
        // 关系状态
        item.relationship = (int) json.getNum("relationship");
        // 开播时间是否处于当前时间之后
        item.isAfterStartTime = (int) json.getNum("isAfterStartTime");
        // 0：今天 其他：次日
        item.dayTime = (int) json.getNum("dayTime");
        // 当天的分钟数
        item.minutes = (int) json.getNum("minutes");

        return item;
    }
}
