/*
 * Turns one short-video playback JSON object into a PlayShortVideoItem, which holds the top-level
 * counters and room id plus four optional nested blocks. fromJson copies the numbers only when
 * their keys exist, so a missing key leaves 0. It builds each nested block only when its JSON
 * object is present, so shortVideoItem, feedLikeData, extraInfo and userRedAndVipInfo stay null
 * otherwise. Callers must null-check a block before reading it. The video block is handed on to
 * ShortVideoItem.fromJson, while the like, extra and VIP blocks are filled inline from their
 * snake_case or camelCase keys.
 */
package com.meltavex.mobile.android.video.play.entity;

import com.meltavex.mobile.utils.json.JsonObject;

//播放短视频信息类
public class PlayShortVideoItem {
    /**
     * Filled from "playShortVideoInfo"; the presenter reads it for the author id, video id, title
     * and URLs.
     */
    public ShortVideoItem shortVideoItem;
    public FeedLikeData feedLikeData;
    public UserRedAndVipInfo userRedAndVipInfo;
    public int commentCount;
    public int giftCount;
    public int relationship;
    public long roomId;
    /** 送礼等附加参数("extraInfo") */
    public ExtraInfo extraInfo;

    /** Extra parameters of the video: giftParam goes with gifts sent to its author. */
    public static class ExtraInfo {
        public String giftParam;
    }


    /**
     * Mirrors the "feedLikeResponse" object; the presenter passes gid into the gift menu when
     * sending a gift.
     */
    public static class FeedLikeData {
        public int hostLikeType;
        public int likeCount;
        public int isLike;
        public String gid;
        public int hostLikeCount;
        public int totalCount;
        public String likeExtra;
    }
    /**
     * Mirrors "userRedAndVipInfoResponse"; the int flags are copied as given, with no mapping to
     * meanings here.
     */
    public static class UserRedAndVipInfo {
        public String vipIconUrl;
        public int vipLevel;
        public int starIconFlag;
        public String vipIconUrlNew;
        public String vipHeadIconUrl;
        public int redHostFlag;
    }

    /** Same as fromJson. */
    public static PlayShortVideoItem parse(JsonObject jsonObject) {
        return fromJson(jsonObject);
    }

    /**
     * Returns null only for null input; any non-null object yields an item, even if every key is
     * missing.
     */
    public static PlayShortVideoItem fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return  null;
        }
        PlayShortVideoItem item = new PlayShortVideoItem();
        // The containsKey guard applies only to these four top-level numbers; the nested blocks
        // below read their keys without it.
        if (jsonObject.containsKey("commentCount")) {
            // getNum's result can be assigned to a long, so this (int) cast keeps only its low 32
            // bits.
            item.commentCount = (int)jsonObject.getNum("commentCount");
        }
        if (jsonObject.containsKey("giftCount")) {
            item.giftCount = (int)jsonObject.getNum("giftCount");
        }
        if (jsonObject.containsKey("relationship")) {
            item.relationship = (int)jsonObject.getNum("relationship");
        }
        if (jsonObject.containsKey("roomId")) {
            // roomId keeps the full long value, unlike the int counters above.
            item.roomId = jsonObject.getNum("roomId");
        }
        JsonObject shortVideoInfo = jsonObject.getJsonObject("playShortVideoInfo");
        if (shortVideoInfo != null) {
            item.shortVideoItem = ShortVideoItem.fromJson(shortVideoInfo);
        }
        JsonObject feedLikeResponse = jsonObject.getJsonObject("feedLikeResponse");
        if (feedLikeResponse != null) {
            // The inner keys are read without presence checks, so what a missing key yields
            // depends on getNum and getString.
            item.feedLikeData = new FeedLikeData();
            item.feedLikeData.hostLikeType = (int)feedLikeResponse.getNum("host_like_type");
            item.feedLikeData.likeCount = (int)feedLikeResponse.getNum("like_count");
            item.feedLikeData.isLike = (int)feedLikeResponse.getNum("is_like");
            item.feedLikeData.gid = feedLikeResponse.getString("gid");
            item.feedLikeData.hostLikeCount = (int)feedLikeResponse.getNum("host_like_count");
            item.feedLikeData.totalCount = (int)feedLikeResponse.getNum("total_count");
            item.feedLikeData.likeExtra = feedLikeResponse.getString("like_extra");
        }
        JsonObject extraInfo = jsonObject.getJsonObject("extraInfo");
        if (extraInfo != null) {
            item.extraInfo = new ExtraInfo();
            item.extraInfo.giftParam = extraInfo.getString("giftParam");
        }
        JsonObject userRedAndVipInfoResponse = jsonObject.getJsonObject("userRedAndVipInfoResponse");
        if (userRedAndVipInfoResponse != null) {
            item.userRedAndVipInfo = new UserRedAndVipInfo();
            item.userRedAndVipInfo.vipIconUrl = userRedAndVipInfoResponse.getString("vip_icon_url");
            item.userRedAndVipInfo.vipLevel = (int)userRedAndVipInfoResponse.getNum("vip_level");
            item.userRedAndVipInfo.starIconFlag = (int)userRedAndVipInfoResponse.getNum("star_icon_flag");
            item.userRedAndVipInfo.vipIconUrlNew = userRedAndVipInfoResponse.getString("vip_icon_url_new");
            item.userRedAndVipInfo.vipHeadIconUrl = userRedAndVipInfoResponse.getString("vip_head_icon_url");
            item.userRedAndVipInfo.redHostFlag = (int)userRedAndVipInfoResponse.getNum("red_host_flag");
        }
        return item;
    }
}
