/*
 * Holds one live-room gift event for display. parseFromJson reads a server JSON object field by
 * field and marks whether the gift went to the room's anchor. It then copies the sender, gift and
 * count values into the second group of fields that the show and animation queue read. Last, it
 * passes the same JSON to parseConsumeLevel, parseVipInfo, parsePlanetInfo and parseGuardInfo,
 * each of which fills one nested model or group of fields. The queue-state fields near the end
 * (animEnqueued, isDisplayed, isCommentShown, priority) are not set by the parser and start false
 * or zero.
 */
package com.meltavex.mobile.android.live.giftShow;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.live.model.PlanetAndSaleUrlInfo;
import com.meltavex.mobile.android.live.model.VipUrlInfo;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class LiveGiftShowData implements Serializable {
    public static final int CONST_GIFT_LEVEL_LOW = 7000;
    public static final int CONST_GIFT_LEVEL_MID = 8000;
    public static final int CONST_GIFT_LEVEL_HIGH = 13000;
    public static final int CONST_ALIGN_LEFT = 1;
    public static final int CONST_ALIGN_CENTER = 2;
    public static final int CONST_ALIGN_RIGHT = 3;
    public static final int CONST_GIFT_STATE_0 = 0;
    public static final int CONST_GIFT_STATE_1 = 1;
    public static final int CONST_GIFT_STATE_2 = 2;
    public static final int CONST_GIFT_STATE_3 = 3;
    public static final int CONST_GIFT_STATE_4 = 4;
    public static final int CONST_GIFT_STATE_5 = 5;
    public static final int CONST_SHOW_MODE_1 = 1;
    public static final int CONST_SHOW_MODE_2 = 2;
    public static final int CONST_SHOW_MODE_3 = 3;
    public static final int CONST_SHOW_MODE_4 = 4;
    public static final int CONST_SHOW_MODE_5 = 5;
    public static final int CONST_SHOW_MODE_6 = 6;
    public static final int CONST_SHOW_MODE_7 = 7;
    /**
     * Starts as CONST_ALIGN_LEFT but parseFromJson always overwrites it with the server's "align"
     * value.
     */
    public int align = CONST_ALIGN_LEFT;
    /**
     * Stays -1 only on instances that were not built by parseFromJson; the parser stores a
     * fraction here.
     */
    public float alignRatio = -1;
    public boolean isHidden = false;
    public int giftCount;
    public String giftPicUrl;
    public String giftActUrl = "";
    public String fromUserName;
    public long fromUserId;
    public String fromUserHeadUrl;
    public String toUserName;
    public long toUserId;
    public String toUserHeadUrl;
    public String giftTinyPicUrl;
    public boolean hasBackground;
    public long giftId = 0;
    public int combo = 0;
    public long giftRecordId;
    public int showSeconds;
    public String giftName = "";
    public int giftPrice = 0;
    public boolean extraFlagA = false;
    public VipUrlInfo vipUrlInfo = new VipUrlInfo();
    public PlanetAndSaleUrlInfo planetUrlInfo = new PlanetAndSaleUrlInfo();
    public String extraUrlA;
    public String extraTextA;
    public String extraTextB;
    public String extraTextC;
    public String extraTextD;
    public long extraTimeA;
    public String extraTextE;
    public long extraTimeB;
    public int extraCountA;
    public int extraCountB;
    public String actionThreeUrl;
    public String extraTextF;
    public int extraCountC;
    public String extraTextG;
    public String extraTextH;
    public String extraTextI;
    public String extraTextJ;
    public String extraTextK = "";
    public String androidPowerBarUrl;
    public String androidBombUrl;
    public String playUrl;
    public String bgUrl;
    public int giftType = 0;
    public int giftTotalCount;
    public int mulShowSeconds = 0;
    /**
     * Starts true; parseFromJson can only clear it, never set it back.
     */
    public boolean isSelfGift = true;
    public int totalPrice = 0;
    /**
     * Default show mode; parseFromJson replaces it with the server's "showAnimation" value.
     */
    public int showAnimation = CONST_SHOW_MODE_3;
    public boolean extraFlagB = false;
    public ChristmasItem[] christmasItems = null;
    public int extraCountD = 0;
    public ConsumeLevelModel consumeLevelModel = new ConsumeLevelModel();
    /**
     * -1 means no guard rank, which is the default parseGuardInfo also uses when the key is
     * absent.
     */
    public int guardOrder = -1;
    public String guardHonorName;
    public boolean isGuard;
    /** 当前直播间的主播 */
    public long anchorUserId;

    // ---- 礼物展示/动画队列用的字段(LiveGiftShowAnimManager、LiveGiftShowManager) ----
    // 送礼人
    public long userId;
    public String userName;
    public String avatarUrl;
    // 送礼人头像(展示条左侧)与标题(送礼人名)
    public String imageUrl;
    public String title;
    // 礼物图、动画地址与所送礼物 id
    public String giftImageUrl;
    public String animUrl;
    public long animGiftId;
    // 本次数量、累计数量、连击数、本次新增数
    public int giftNum;
    public int totalCount;
    public int comboCount;
    public int addCount;
    // 1 表示可连击的礼物
    public int comboGift;
    // 动画配置: 新版 apng 配置(JSON, 含 newAndroid 数组)、旧版 apng 地址、展示条上的动画地址
    public String newApngConfig;
    public String apngConfig;
    public String animViewUrl;
    public int animHeight;
    public String nameColor;
    public String extraInfo;
    // 展示状态: 已进动画队列、已展示、已写评论; priority 越大越先展示
    public boolean animEnqueued;
    public boolean isDisplayed;
    public boolean isCommentShown;
    public int priority;

    /**
     * playerId is the anchor of the current room: it is stored as anchorUserId and compared with
     * toUserId. Price and count arrive as strings and go through Integer.valueOf, so a non-numeric
     * value throws NumberFormatException out of this method.
     */
    public static LiveGiftShowData parseFromJson(JsonObject jsonObject, long playerId) {
        LiveGiftShowData giftItem = new LiveGiftShowData();
        long giftRecordId = jsonObject.getNum("id", 0);
        int giftTotalCount = (int) jsonObject.getNum("giftTotalCount", 0);
        String giftUrl = jsonObject.getString("giftPicUrl");
        String fromUsername = jsonObject.getString("formUserName");
        String giftActUrl = jsonObject.getString("giftActUrl");
        long fromUserId = jsonObject.getNum("fromUserId", 0);
        long giftId = jsonObject.getNum("giftId", 0);
        String giftName = jsonObject.getString("giftName");
        // The sender's head URL is nested under "main_url"; when the object is absent
        // fromUserHeadUrl stays null.
        JsonObject userImgUrl = jsonObject.getJsonObject("fromUserImgUrl");
        String fromUserHead = null;
        if (userImgUrl != null) {
            fromUserHead = userImgUrl.getString("main_url");
        }
        int combo = (int) jsonObject.getNum("combo", 0);
        int showSecond = (int) jsonObject.getNum("showSecond", 0);
        String giftPrice = jsonObject.getString("giftPrice");
        int giftType = (int) jsonObject.getNum("giftType");
        long toUserId = jsonObject.getNum("toUserId", 0);
        String toUserName = jsonObject.getString("toUserName");
        String toUserHead = jsonObject.getString("toUserHead");
        // Either check alone clears isSelfGift: the gift is not the anchor's own if it has this
        // gift type or if its receiver is someone other than playerId.
        if (giftType == LiveGift.HALLOWEEN_BOX_OPEN_GIFT_TYPE) {
            giftItem.isSelfGift = false;
        }

        if (toUserId != playerId) {
            giftItem.isSelfGift = false;
        }
        int mulShowSeconds = (int) jsonObject.getNum("mulShowSecond", 0);

        giftItem.anchorUserId = playerId;
        giftItem.giftRecordId = giftRecordId;
        giftItem.giftTotalCount = giftTotalCount;
        giftItem.giftPicUrl = giftUrl;
        giftItem.fromUserName = fromUsername;
        giftItem.giftActUrl = giftActUrl;
        giftItem.fromUserId = fromUserId;
        giftItem.giftId = giftId;
        giftItem.giftName += giftName;
        giftItem.fromUserHeadUrl = fromUserHead;
        giftItem.combo = combo;
        giftItem.showSeconds = showSecond;

        giftItem.giftType = giftType;
        giftItem.toUserId = toUserId;
        giftItem.toUserName = toUserName;
        giftItem.toUserHeadUrl = toUserHead;
        giftItem.mulShowSeconds = mulShowSeconds;

        // If the key is absent, giftPrice keeps its default of 0.
        if (giftPrice != null) {
            int price = Integer.valueOf(giftPrice);
            giftItem.giftPrice = price;
        }

        String gifNum = jsonObject.getString("giftCount");
        if (gifNum != null) {
            int giftCount = Integer.valueOf(gifNum);
            giftItem.giftCount = giftCount;
        }
        giftItem.giftTinyPicUrl = jsonObject.getString("giftTinyPicUrl");
        int hasBackground = (int) jsonObject.getNum("hasBackground", 0);
        // Any non-zero value counts as true, so both 1 and 2 give a background.
        if (hasBackground == 0) {
            giftItem.hasBackground = false;
        } else {
            giftItem.hasBackground = true;
        }

        // Computed only after both price and count are read. For example, 3 gifts at price 10 give
        // 30, and a missing count or price gives 0.
        giftItem.totalPrice = giftItem.giftCount * giftItem.giftPrice;
        giftItem.showAnimation = (int) jsonObject.getNum("showAnimation");
        giftItem.playUrl = jsonObject.getString("playUrl");
        giftItem.bgUrl = jsonObject.getString("bgUrl");

        giftItem.align = (int) jsonObject.getNum("align");
        // The server sends a percentage. Multiplying by 1f before dividing keeps the fraction, so
        // 50 becomes 0.5 rather than the 0 that integer division would give.
        giftItem.alignRatio = jsonObject.getNum("alignRatio") * 1f / 100;
        giftItem.actionThreeUrl = jsonObject.getString("actionThreeUrl");
        giftItem.androidPowerBarUrl = jsonObject.getString("androidPowerBarUrl");
        giftItem.androidBombUrl = jsonObject.getString("androidBombUrl");
        Log.debug("devuser","powerBarUrl = "+giftItem.androidBombUrl);
        // Copies the parsed values into the display-queue fields. giftNum and addCount both start
        // at this event's count, totalCount starts at the running total and comboCount at combo.
        giftItem.userId = giftItem.fromUserId;
        giftItem.userName = giftItem.fromUserName;
        giftItem.avatarUrl = giftItem.fromUserHeadUrl;
        giftItem.imageUrl = giftItem.fromUserHeadUrl;
        giftItem.title = giftItem.fromUserName;
        giftItem.giftImageUrl = giftItem.giftPicUrl;
        giftItem.animUrl = giftItem.giftActUrl;
        giftItem.animGiftId = giftItem.giftId;
        giftItem.giftNum = giftItem.giftCount;
        giftItem.addCount = giftItem.giftCount;
        giftItem.totalCount = giftItem.giftTotalCount;
        giftItem.comboCount = giftItem.combo;
        giftItem.comboGift = (int) jsonObject.getNum("comboGift", 0);
        giftItem.newApngConfig = jsonObject.getString("newApngConfig");
        giftItem.apngConfig = jsonObject.getString("apngConfig");
        giftItem.animViewUrl = jsonObject.getString("animViewUrl");
        giftItem.animHeight = (int) jsonObject.getNum("animHeight", 0);
        giftItem.nameColor = jsonObject.getString("nameColor");
        giftItem.extraInfo = jsonObject.getString("extraInfo");
        // The nested parsers run last and all read the same top-level object, not a sub-object.
        giftItem.parseConsumeLevel(jsonObject);
        giftItem.parseVipInfo(jsonObject);
        giftItem.parsePlanetInfo(jsonObject);
        giftItem.parseGuardInfo(jsonObject);
        return giftItem;
    }

    /**
     * True with a positive rank even when the flag is false. After parseGuardInfo both checks
     * agree, so the rank check only matters when the fields are set directly.
     */
    public boolean isGuardUser () {
        return (guardOrder > 0) || isGuard;
    }

    public void parseGuardInfo(JsonObject result){
        // With the keys absent this gives rank -1 and isGuard false; only an exact 1 sets the
        // flag.
        guardOrder = (int) result.getNum("guardOrder",-1);
        guardHonorName = result.getString("guardHonorName");
        isGuard = result.getNum("isGuard",0)==1;
        if (guardOrder > 0){
            isGuard = true;
        }
    }

    public void parseVipInfo(JsonObject result) {
            // When "liveVipInfo" is absent, liveVipState stays 0 and vipUrlInfo keeps its
            // defaults.
            JsonObject object = result.getJsonObject("liveVipInfo");
            if(object != null) {
            liveVipState = (int) object.getNum("liveVipState",0);
                vipUrlInfo.parseVipUrl(object, "\u793c\u7269\u7684");
            }
    }

    public void parsePlanetInfo(JsonObject result){
        planetUrlInfo.parsePlanetUrl(result,"\u793c\u7269\u7684");
    }
    /**
     * Set only by parseVipInfo and left at 0 when the VIP object is missing.
     */
    public int liveVipState;

    public void parseConsumeLevel(JsonObject result){
        // Updates the model created at field initialisation in place, reading from the top-level
        // gift JSON.
        consumeLevelModel.updateFrom(result);
    }
}
