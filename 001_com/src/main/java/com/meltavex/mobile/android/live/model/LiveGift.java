/*
 * Describes one live-room gift and turns server JSON into LiveGift objects through three parsers
 * with different filters. parseData rejects gifts by type, status and time window, and fills every
 * display field, including the APNG settings via setApngSection. parseDataForHalloween skips the
 * status check and the APNG fields. parseDataForUGC, which both parseListData overloads use, skips
 * the type check and fills fewer fields; all three share the treasure-box label and countdown
 * logic.
 */
package com.meltavex.mobile.android.live.model;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimationUtil;
import com.meltavex.mobile.android.live.util.LuckyBagUtil;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播礼物信息
 */
public class LiveGift implements Serializable {
    /**
     * Codes compared against type or giftType; CHRISTMAS_WISH_TYPE and VIP_STAR_GIFT_TYPE both
     * hold 8, so a test against either matches the same gifts.
     */
    public static int LUCKY_GIFT_TYPE = 8888;//幸运餐的礼物type
    public static int TREASURE_BOX_TYPE = 6;//宝箱礼物的type
    public static int RED_ENVELOPE_TYPE = 9;//红包礼物的type
    public static int FREE_GIFT_TYPE = 4;//免费礼物的type
    public static int CHRISTMAS_WISH_TYPE = 8;//圣诞wish礼物的type
    public static int VIP_STAR_GIFT_TYPE = 8;//VIP明星礼物的type
    public static int NEW_LUCKY_GIFT_TYPE = 12;
    public static int NEW_SUPER_LUCKY_GIFT_TYPE = 13;
    public static int HALLOWEEN_BOX_GIFT_TYPE = 8686;
    public static int HALLOWEEN_BOX_OPEN_GIFT_TYPE = 8787;//开这个类型的礼物不显示特效动画


    public int giftId;
    public String giftName;
    public String tinyUrl;
    public String actUrl;   //点击进入专题的链接地址
    public int price;
    public int star;
    /**
     * Raw "type" from the server; parseData and parseDataForHalloween use it to decide whether to
     * keep the gift.
     */
    public int type;  //1:付费礼物;6:宝箱特有礼物;8:VIP明星礼物;0:可能有的其它礼物,4:免费礼物
    public int visible;
    public int status;
    public int limitType;
    public long startTime;
    public long endTime;
    public long updateTime;
    public long showSecond;
    public int isNewGift;
    public int comboTimeOutSecond;
    public String giftTinyPicUrl; //html中B.type为10的是居右展示的礼物，图片需要用这个tinyPicUrl
    public int combo;    //可以连送最大礼物的个数
    public int freeGiftCount;
    public String bottomText;
    public String giftIcon;
    public int isPlayerLover; //星链礼物
    public int isVipGift; //vip明星礼物,0,可能是其它礼物
    public ConsumeLevelModel consumeLevelModel = new ConsumeLevelModel(); //用户消费等级的model
    public String apngSection; //外链和内容的region
    public int giftType = 0;
    /**
     * Stays -1 unless the gift's giftType is LUCKY_GIFT_TYPE; it then holds the remaining time,
     * clamped at 0.
     */
    public long downTimeForLuckyBag = -1;
    public boolean hasBackground; //是否显示背景图
    public String championName; //圣诞王称
    public String championHeadUrl; //圣诞王头像
    public int barrageShowSecond = 0; //abmin后台接口配置礼物飘弹幕的时间
    public String fromUserImgUrl;
    public String newGiftName;
    public int align = 1;//apng 摆放位置 0: left 1:center 2:right
    /**
     * Fraction of screen width, derived from the server's alignRatio percentage; -1 means it was
     * never set.
     */
    public float percent = -1f;//apng宽度占全屏宽度

    public String backgroundPicUrl; //背景图

    public int showArea = 3; // 0:上面2/3   1：中间区域     3：全屏

    public String powerBarUrl; // 进度条图片url

    /**
     * -1 for treasure-box gifts; otherwise computed from SettingManager at parse time.
     */
    public int downTime = -1; //倒计时的时长
    /**
     * Overwritten by setApngSection with the file status that ApngAnimationUtil reports.
     */
    public int downloadStatus = 2;
    public String apngUrl;
    public String apngBgUrl;
    public float newpercent = -1f;
    public int comboGift = 0; // 是否是高级的连送礼物
    public int hotRefresh = 0;
    public String giftBombUrl;
    public int giftCount;
    public int giftTicketNum;


    /**
     * Private, so gifts are created only by the static parsers.
     */
    private LiveGift() {
    }

    /**
     * Returns null for a null object, for a type other than 1, 4, 8 or 0, for a status other than
     * 1, and for a limitType 2 gift when the current time lies outside startTime..endTime (both
     * bounds inclusive).
     */
    public static LiveGift parseData(JsonObject jsonObject) {
        if (jsonObject == null) return null;


        // These five values are read before any object is built, so the filters below can reject
        // the gift early.
        int type = (int) jsonObject.getNum("type");
        int status = (int) jsonObject.getNum("status");
        int limitType = (int) jsonObject.getNum("limitType");
        long startTime = jsonObject.getNum("startTime");
        long endTime = jsonObject.getNum("endTime");

        if (type != 1
                && type != LiveGift.FREE_GIFT_TYPE
                && type != LiveGift.VIP_STAR_GIFT_TYPE
                && type != 0
                ) return null;

        if (status != 1) return null;

        // Only limitType 2 uses the window; other limit types ignore startTime and endTime. For
        // example, startTime 1000, endTime 2000 and a current time of 2500 reject the gift.
        if (limitType == 2) {
            long currentTime = System.currentTimeMillis();
            if (currentTime < startTime || currentTime > endTime)
                return null;
        }

        LiveGift gift = new LiveGift();
        gift.giftId = (int) jsonObject.getNum("id");
        gift.giftName = jsonObject.getString("name");
        gift.tinyUrl = jsonObject.getString("picUrl");
        gift.actUrl = jsonObject.getString("actUrl");
        gift.price = (int) jsonObject.getNum("price");
        gift.star = (int) jsonObject.getNum("star");
        gift.type = type;
        gift.visible = (int) jsonObject.getNum("visible");
        gift.status = status;
        gift.limitType = limitType;
        gift.startTime = startTime;
        gift.endTime = endTime;
        gift.updateTime = jsonObject.getNum("updateTime");
        gift.showSecond = jsonObject.getNum("showSecond");
        gift.isNewGift = (int) jsonObject.getNum("isNewGift");
        gift.combo = (int) jsonObject.getNum("combo");
        gift.freeGiftCount = (int) jsonObject.getNum("freeGiftCount");
        // Read only when present, so giftTicketNum stays 0 otherwise.
        if(jsonObject.containsKey("giftTicketNum")){
            gift.giftTicketNum = (int)jsonObject.getNum("giftTicketNum");
        }
        gift.isPlayerLover = (int) jsonObject.getNum("isPlayerLover");
        gift.isVipGift = (int) jsonObject.getNum("vipGift");
        gift.giftIcon = jsonObject.getString("giftIcon");
        gift.giftType = (int) jsonObject.getNum("giftType");
        // Treasure-box gifts get a bottom label chosen by chestItem: 1 picks the free-claim label,
        // and any other value or a missing key picks the purchase label. They also get no
        // countdown.
        if (gift.giftType == LiveGift.TREASURE_BOX_TYPE) {
            if (jsonObject.containsKey("chestItem")
                    && (int) jsonObject.getNum("chestItem") == 1) {
                gift.bottomText = "免费领取";
            } else {
                gift.bottomText = "点击购买";
            }
            gift.downTime = -1;
        } else {
            // The countdown is the difference of two SettingManager values, read afresh for every
            // parsed gift.
            gift.downTime = SettingManager.getInstance().K0()
                    - SettingManager.getInstance().O1();
        }

        // Checked apart from the treasure-box branch, so a lucky-bag gift also keeps the
        // SettingManager countdown; a negative remaining time becomes 0.
        if (gift.giftType == LiveGift.LUCKY_GIFT_TYPE) {

            long downTimeForLuckyBag = LuckyBagUtil.getRemainTime();
            gift.downTimeForLuckyBag = downTimeForLuckyBag < 0 ? 0 : downTimeForLuckyBag;//开启是0
        }


        gift.apngUrl = jsonObject.getString("playUrl");
        gift.apngBgUrl = jsonObject.getString("bgUrl");
        gift.align = (int) jsonObject.getNum("align");
        // The cast applies before the division, so this is float division: an alignRatio of 75
        // gives 0.75, not 0.
        gift.percent = (float) jsonObject.getNum("alignRatio") / 100;
        // Passes an explicit default of 0 for when "refresh" is absent.
        gift.hotRefresh = (int) jsonObject.getNum("refresh", 0);
        gift.comboGift = (int) jsonObject.getNum("comboGift");
        gift.comboTimeOutSecond = (int) jsonObject.getNum("comboTimeOutSecond");
        gift.backgroundPicUrl = jsonObject.getString("backgroundPicUrl");
        Log.d("giftfff", gift.giftName + "   " + gift.hotRefresh);

        // Runs last; besides storing actionThreeUrl, it replaces the default downloadStatus.
        setApngSection(gift, jsonObject.getString("actionThreeUrl"));
        return gift;
    }

    /**
     * Works like parseData, except that type 0 is rejected and status is not checked. It never
     * reads playUrl, bgUrl, align, alignRatio, refresh, comboGift, comboTimeOutSecond,
     * backgroundPicUrl or actionThreeUrl, so those fields keep their defaults (for example align
     * 1, percent -1 and downloadStatus 2).
     */
    public static LiveGift parseDataForHalloween(JsonObject jsonObject) {
        if (jsonObject == null) return null;
        int type = (int) jsonObject.getNum("type");
        int status = (int) jsonObject.getNum("status");
        int limitType = (int) jsonObject.getNum("limitType");
        long startTime = jsonObject.getNum("startTime");
        long endTime = jsonObject.getNum("endTime");

        if (type != 1
                && type != LiveGift.FREE_GIFT_TYPE
                && type != LiveGift.VIP_STAR_GIFT_TYPE
                ) return null;

        if (limitType == 2) {
            long currentTime = System.currentTimeMillis();
            if (currentTime < startTime || currentTime > endTime)
                return null;
        }

        LiveGift gift = new LiveGift();
        gift.giftId = (int) jsonObject.getNum("id");
        gift.giftName = jsonObject.getString("name");
        gift.tinyUrl = jsonObject.getString("picUrl");
        gift.actUrl = jsonObject.getString("actUrl");
        gift.price = (int) jsonObject.getNum("price");
        gift.star = (int) jsonObject.getNum("star");
        gift.type = type;
        gift.visible = (int) jsonObject.getNum("visible");
        gift.status = status;
        gift.limitType = limitType;
        gift.startTime = startTime;
        gift.endTime = endTime;
        gift.updateTime = jsonObject.getNum("updateTime");
        gift.showSecond = jsonObject.getNum("showSecond");
        gift.isNewGift = (int) jsonObject.getNum("isNewGift");
        gift.combo = (int) jsonObject.getNum("combo");
        gift.freeGiftCount = (int) jsonObject.getNum("freeGiftCount");
        if(jsonObject.containsKey("giftTicketNum")){
            gift.giftTicketNum = (int)jsonObject.getNum("giftTicketNum");
        }
        gift.isPlayerLover = (int) jsonObject.getNum("isPlayerLover");
        gift.isVipGift = (int) jsonObject.getNum("vipGift");
        gift.giftIcon = jsonObject.getString("giftIcon");
        gift.giftType = (int) jsonObject.getNum("giftType");
        if (gift.giftType == LiveGift.TREASURE_BOX_TYPE) {
            if (jsonObject.containsKey("chestItem")
                    && (int) jsonObject.getNum("chestItem") == 1) {
                gift.bottomText = "免费领取";
            } else {
                gift.bottomText = "点击购买";
            }
            gift.downTime = -1;
        } else {
            gift.downTime = SettingManager.getInstance().K0()
                    - SettingManager.getInstance().O1();
        }

        if (gift.giftType == LiveGift.LUCKY_GIFT_TYPE) {

            long downTimeForLuckyBag = LuckyBagUtil.getRemainTime();
            gift.downTimeForLuckyBag = downTimeForLuckyBag < 0 ? 0 : downTimeForLuckyBag;//开启是0
        }

        return gift;
    }


    /**
     * Accepts any type, rejecting only a null object, a status other than 1, or a limitType 2 gift
     * outside its window. It skips showSecond, isNewGift, combo, giftIcon, giftTicketNum, the
     * lucky-bag countdown and every APNG field.
     */
    public static LiveGift parseDataForUGC(JsonObject jsonObject) {
        if (jsonObject == null) return null;
        int type = (int) jsonObject.getNum("type");
        int status = (int) jsonObject.getNum("status");
        int limitType = (int) jsonObject.getNum("limitType");
        long startTime = jsonObject.getNum("startTime");
        long endTime = jsonObject.getNum("endTime");

        if (status != 1) return null;

        if (limitType == 2) {
            long currentTime = System.currentTimeMillis();
            if (currentTime < startTime || currentTime > endTime)
                return null;
        }

        LiveGift gift = new LiveGift();
        gift.giftId = (int) jsonObject.getNum("id");
        gift.giftName = jsonObject.getString("name");
        gift.tinyUrl = jsonObject.getString("picUrl");
        gift.actUrl = jsonObject.getString("actUrl");
        gift.price = (int) jsonObject.getNum("price");
        gift.star = (int) jsonObject.getNum("star");
        gift.type = type;
        gift.visible = (int) jsonObject.getNum("visible");
        gift.status = status;
        gift.limitType = limitType;
        gift.startTime = startTime;
        gift.endTime = endTime;
        gift.updateTime = jsonObject.getNum("updateTime");
        gift.freeGiftCount = (int) jsonObject.getNum("freeGiftCount");
        gift.isPlayerLover = (int) jsonObject.getNum("isPlayerLover");
        gift.isVipGift = (int) jsonObject.getNum("vipGift");
        gift.giftType = (int) jsonObject.getNum("giftType");

        if (gift.giftType == LiveGift.TREASURE_BOX_TYPE) {
            if (jsonObject.containsKey("chestItem")
                    && (int) jsonObject.getNum("chestItem") == 1) {
                gift.bottomText = "免费领取";
            } else {
                gift.bottomText = "点击购买";
            }
            gift.downTime = -1;
        } else {
            gift.downTime = SettingManager.getInstance().K0()
                    - SettingManager.getInstance().O1();
        }

        return gift;
    }

    /**
     * Guard gifts are marked by giftType 7 and noble gifts by giftType 11; the Int variants return
     * 1 or 0 for callers that need a number.
     */
    public boolean isGuardGift() {
        return this.giftType == 7;
    }

    public int isGuardGiftInt() {
        return this.isGuardGift() ? 1 : 0;
    }

    public boolean isNobleGift() {
        return this.giftType == 11;
    }

    public int isNobleGiftInt() {
        return this.isNobleGift() ? 1 : 0;
    }

    /**
     * Delegates to the two-argument overload with shieldHigh false, so every parsed gift is kept.
     */
    public static List<LiveGift> parseListData(JsonArray jsonArray) {
        return parseListData(jsonArray, false);
    }

    /**
     * Stores the raw section string, then sets downloadStatus to ApngAnimationUtil's status for
     * the URL list parsed out of it.
     */
    public static void setApngSection(LiveGift giftModel, String apngSection) {
        giftModel.apngSection = apngSection;
        giftModel.downloadStatus = ApngAnimationUtil.getGiftFileStatus(ApngAnimationUtil.parseUrlList(apngSection));
    }

    /**
     * False only for HALLOWEEN_BOX_OPEN_GIFT_TYPE; its field note says opening that gift shows no
     * effect animation.
     */
    public boolean isShowComingAnimationForGift() {
        return HALLOWEEN_BOX_OPEN_GIFT_TYPE != this.giftType;

    }

    /**
     * Parses each element with parseDataForUGC and drops nulls; a null array gives an empty list.
     * With shieldHigh true, only gifts whose actUrl is null or empty are kept, so any gift with an
     * actUrl is left out.
     */
    public static List<LiveGift> parseListData(JsonArray jsonArray, boolean shieldHigh) {
        List<LiveGift> list = new ArrayList<LiveGift>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                LiveGift gift = LiveGift.parseDataForUGC((JsonObject) jsonArray.get(i));
                //屏蔽掉高级礼物 喊话
                if (gift != null) {
                    if (shieldHigh) {
                        if (TextUtils.isEmpty(gift.actUrl)) {
                            list.add(gift);
                        }
                    } else {
                        list.add(gift);
                    }
                }
            }
        }

        return list;
    }

}
