/*
 * Holds the data for a viewer's room-entry animation, copied from a LiveCommentData at
 * construction and then classified by updateAnimType into a planet, VIP or level animation with a
 * showDuration. applyGuardInfo can later overwrite the guard fields from a server response, and
 * isGuard combines them.
 */
package com.meltavex.mobile.android.live.comment;

import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.model.PlanetAndSaleUrlInfo;
import com.meltavex.mobile.android.live.model.VipUrlInfo;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 直播间进场动画的包装类
 */
public class LiveComingAnim {
    /**
     * The values are powers of two, but animType holds only one of them at a time.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_LEVEL = 2;
    public static final int TYPE_VIP = 4;
    public static final int TYPE_PLANET = 8;
    /**
     * 消费等级对象
     */
    public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();

    public PlanetAndSaleUrlInfo planetInfo = new PlanetAndSaleUrlInfo();
    public VipUrlInfo vipInfo = new VipUrlInfo();

    /**
     * Starts as TYPE_LEVEL with 2000 ms; updateAnimType keeps both when none of its cases match.
     */
    public int animType = TYPE_LEVEL;
    public int liveVipState;
    public int vipMonth = 0;
    public int vipLevel;

    public boolean hasMonthVip;

    public long showDuration = 2000;

    public String roomId;
    public String userName;
    public boolean hasVip;
    public String planetName;
    public String planetUrl;
    public String saleName;

    public int giftLevel;

    public GiftAnimItem[] planetGifts;
    public GiftAnimItem[] vipGifts;
    public GiftAnimItem[] knightGifts;
    public GiftAnimItem[] nobilityGifts;

    // 是否为守护者
    private boolean isGuard;
    public boolean hasLuckyGift = false;

    public int guardOrder = -1;
    public String guardHonorName;
    public String vipHonorName;
    public String planetHonorName;
    public String saleHonorName;

    /**
     * comment must be non-null. Several fields come from generically named comment fields:
     * vipMonth from extraCount, vipLevel from sendCount, planetName from giftKey, and roomId from
     * extraInfo.
     */
    public LiveComingAnim(LiveCommentData comment) {
        consumeLevel.copyFrom(comment.consumeLevel);

        planetInfo.copy(comment.planetUrlInfo);
        liveVipState = comment.vipState;
        vipInfo.copy(comment.vipUrlInfo);
        userName = comment.userName;

        vipMonth = comment.extraCount;
        hasVip = comment.extraFlag;
        vipLevel = comment.sendCount;
        planetName = comment.giftKey;
        planetUrl = comment.giftIconTag;
        saleName = comment.giftTag;
        isGuard = comment.hasGuardHonor();
        guardHonorName = comment.guardHonorName;
        guardOrder = comment.guardOrder;
        giftLevel = comment.displayType;
        planetGifts = comment.dynamicUrlItems;
        vipGifts = comment.dynamicGifItems;
        knightGifts = comment.dynamicForeItems;
        nobilityGifts = comment.guardPngItems;
        hasLuckyGift = comment.isPinned;
        roomId = comment.extraInfo;
        vipHonorName = comment.badgeText;
        planetHonorName = comment.tagText;
        saleHonorName = comment.tagImage;

        updateAnimType();
    }

    /**
     * The first match wins. Planet type 1 gets 5000 ms. Otherwise, a month VIP gets
     * LiveUserAnimUtil.getDuration of the consume level. Otherwise, level 2 or above gets the
     * level formula below, so level 5 gives 8000 ms.
     */
    private void updateAnimType() {
        hasMonthVip = LiveUserAnimUtil.isVipOrMonth(vipMonth, liveVipState);
        if (planetInfo.planetType == 1) {
            animType = TYPE_PLANET;
            showDuration = 5000;
        } else if (hasMonthVip) {
            animType = TYPE_VIP;
            showDuration = LiveUserAnimUtil.getDuration(consumeLevel.imageLevel);
        } else if (consumeLevel.imageLevel >= 2) {
            animType = TYPE_LEVEL;
            // 时长：level=2，两秒；level=3，四秒；level=4，6秒
            showDuration = (consumeLevel.imageLevel - 1) * 2 * 1000;
        }
    }

    public boolean isGuard() {
        // True when the order is positive or the guard flag is set.
        return guardOrder > 0 || isGuard;
    }

    public void applyGuardInfo(JsonObject response) {
        // A missing guardOrder falls back to -1, which isGuard treats as no order.
        guardOrder = (int) response.getNum("guardOrder", -1L);
        guardHonorName = response.getString("guardHonorName");
        isGuard = response.getBool("isGuard");
    }
}
