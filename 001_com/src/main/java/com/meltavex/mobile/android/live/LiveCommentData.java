/*
 * Holds the data for one live-room comment line, which can be plain text, a gift message,
 * Christmas items or a notice. The instance is filled from server JSON by the parse methods, from
 * gift records by fillFromGift, fromGiftShow or the gift constructor, and from notices by
 * fromNotice. commentType records which of these kinds it is. reset returns most fields to their
 * defaults so that one instance can be refilled. The VIP, planet and consume-level helper objects
 * are created with the instance, so parsing, copying and resetting can use them without null
 * checks.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.giftShow.ChristmasItem;
import com.meltavex.mobile.android.live.giftShow.LiveCommentNoticeData;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.model.PlanetAndSaleUrlInfo;
import com.meltavex.mobile.android.live.model.VipUrlInfo;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A data pojo class containing metadata about a live comment.
 */
public class LiveCommentData {

    public static final int COMMENT_TYPE_0 = 0;
    public static final int COMMENT_TYPE_1 = 1;
    public static final int COMMENT_TYPE_1_ALT = 1;
    public static final int COMMENT_TYPE_2 = 2;
    public static final int COMMENT_TYPE_3 = 3;
    public static final int COMMENT_TYPE_4 = 4;
    public static final int COMMENT_TYPE_5 = 5;
    public static final int COMMENT_TYPE_6 = 6;
    public static final int COMMENT_TYPE_7 = 7;
    public static final int COMMENT_TYPE_8 = 8;
    public static final int COMMENT_TYPE_9 = 9;
    public static final int COMMENT_TYPE_10 = 10; // Gift send comment
    public static final int COMMENT_TYPE_11 = 11;
    public static final int COMMENT_TYPE_12 = 12; // Christmas items
    public static final int COMMENT_TYPE_13 = 13; // notice

    /**
     * -1 marks an id that has not been set; reset restores it.
     */
    public long statusId = -1;

    /**
     * Starts at 1; fillFromGift and the gift constructor set 3, fromGiftShow sets 10,
     * setChristmasItems sets 12 and fromNotice sets 13.
     */
    public int commentType = 1;

    /**
     * Kept at least 1 by the gift fill paths, which turn a count of 0 into 1.
     */
    public int giftCount = 1;

    public int repeatCount = 0;

    public long userId;

    public long roomId;

    // 评论
    public String commentText;

    public String subText;

    // Name of user who commented.
    public String userName;

    public String giftName;

    public String giftUrl;

    public long fromUserId;

    public long toUserId;

    /**
     * -1 means no send time; fromGiftShow takes the value from the gift's extraTimeB.
     */
    public long sendTime = -1;

    public boolean isAnonymous = false;
    public int rankIndex = -1;

    public String extraInfo;

    public int extraType;

    public String imageUrl;

    public int extraCount = 0;
    public boolean isPinned = false;

    public boolean extraFlag;
    /** 座驾进场的展示类型(carType) */
    public int displayType;
    /** 发言人头像 */
    public String headUrl;
    /** 1: 同时作为弹幕显示 */
    public int danmuType;
    /** 回放弹幕的类型 */
    public int bulletScreenType;

    public int displayState = 0;
    public boolean showOnScreen = true;

    /**
     * Created eagerly so that copyFrom, updateFrom and reset can be called on it without a null
     * check.
     */
    public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();

    public String toUserName;
    public String giftKey;
    public String giftTag;
    public int priority;
    public String giftIconTag;
    public int sendCount;

    public String tagText;
    public String tagImage;
    public String badgeText;

    public int vipState = 0;

    public String vipColorName;

    public int vipLevel;

    public int vipGrowValue;

    public long vipEndTime;

    public boolean vipInvisible;

    public String vipCommentColor;

    public int vipAutoRenew;

    public VipUrlInfo vipUrlInfo = new VipUrlInfo();

    public PlanetAndSaleUrlInfo planetUrlInfo = new PlanetAndSaleUrlInfo();

    /**
     * -1 means no guard order; hasGuardHonor only treats values above 0 as an order.
     */
    public int guardOrder = -1;

    public String guardHonorName;
    //守护相关
    public boolean isGuard;
    /**
     * Each animation array is built by parseGuardInfo and stays null when its JSON array is
     * missing or empty.
     */
    public GiftAnimItem[] dynamicUrlItems;

    public GiftAnimItem[] dynamicGifItems;

    public GiftAnimItem[] guardPngItems;

    public GiftAnimItem[] dynamicForeItems;
    public String noticeText;

    public ChristmasItem[] christmasItems = null;

    /**
     * Starts empty; fromNotice replaces it with the notice's own list object instead of copying
     * its entries.
     */
    public List<LiveCommentNoticeData.LiveCommentNoticeDataListItem> noticeItems = new ArrayList<LiveCommentNoticeData.LiveCommentNoticeDataListItem>();

    /**
     * Set only by fillFromGift when the gift names a receiver other than toUserId, so that the
     * text carries the receiver's name.
     */
    public boolean hasReceiverName = false;

    public boolean isFlagged = false;

    /**
     * fillFromGift first sets type 3, then this method overrides it with 10. It then copies the
     * consume level, the send time and the guard fields straight from the gift data.
     */
    public static LiveCommentData fromGiftShow(LiveGiftShowData giftData) {
        LiveCommentData commentData = new LiveCommentData();
        commentData.fillFromGift(giftData);
        commentData.commentType = 10;
        commentData.consumeLevel.copyFrom(giftData.consumeLevelModel);
        commentData.sendTime = giftData.extraTimeB;
        commentData.isGuard = giftData.isGuard;
        commentData.guardHonorName = giftData.guardHonorName;
        commentData.guardOrder = giftData.guardOrder;
        return commentData;
    }

    public void setCommentType(int aType) {
        commentType = aType;
    }

    public boolean hasGuardHonor() {
        // A positive guard order counts as guard honor even when the isGuard flag is false.
        return guardOrder > 0 || isGuard;
    }
    public boolean isVip() {
        return this.vipState == 1;
    }
    
    public boolean shouldShow() {
        // Only a line with showOnScreen false and a displayState other than 0 is hidden.
        return showOnScreen || displayState == 0;
    }
    
    /**
     * Changes nothing when "liveVipInfo" is absent. Otherwise missing keys fall back to their
     * defaults: 0 for state, grow value and end time, and -1 for level and auto-renew.
     */
    public void parseVipInfo(JsonObject d){
    	JsonObject vipInfo = d.getJsonObject("liveVipInfo");
        if (vipInfo != null) {
            vipState =  (int)vipInfo.getNum("liveVipState",0L);
            vipColorName = vipInfo.getString("liveVipColorName");
            vipLevel = (int) vipInfo.getNum("liveVipLevel", -1L);
            vipGrowValue = (int) vipInfo.getNum("liveVipGrowValue", 0L);
            vipEndTime = vipInfo.getNum("liveVipEndTime", 0L);
            vipInvisible = vipInfo.getBool("liveVipIsInvisible");
            vipCommentColor = vipInfo.getString("liveVipCommentColor");
            vipAutoRenew = (int) vipInfo.getNum("liveVipAutoRenew", -1L);
            vipUrlInfo.parseVipUrl(vipInfo, "直播评论");
        }
    }
    
    public void parseGuardInfo(JsonObject d) {	
    	// A missing guardOrder becomes -1, and isGuard is true only for an isGuard value of
    	// exactly 1 or for any positive order.
    	guardOrder = (int) d.getNum("guardOrder", -1L);
        guardHonorName = d.getString("guardHonorName");
        isGuard = d.getNum("isGuard", 0L) == 1L;
        if(guardOrder > 0) {
            isGuard = true;
        }
        JsonArray dynamicArray = d.getJsonArray("dynamicUrlList");
        // The array is sized to the JSON list, so a null entry leaves a null slot at that index.
        if (dynamicArray != null && dynamicArray.size() >= 1) {
            int count = dynamicArray.size();
            dynamicUrlItems = new GiftAnimItem[count];
            for (int i = 0; i < dynamicArray.size(); i++) {
                JsonObject json = (JsonObject) dynamicArray.get(i);
                if (json != null) {
                    String url = json.getString("url");
                    int playCount = (int) json.getNum("count");
                    dynamicUrlItems[i] = new GiftAnimItem();
                    dynamicUrlItems[i].type = 256;
                    dynamicUrlItems[i].url = url;
                    dynamicUrlItems[i].repeatCount = playCount;
                    // Only the last item is marked to detach when it ends, so a sequence of 3
                    // animations detaches after the third.
                    if (i == count - 1)
                        dynamicUrlItems[i].detachOnEnd = true;
                }
            }
        }

        JsonArray dynamicGifArr = d.getJsonArray("dynamicGifUrlList");
        if (dynamicGifArr != null && dynamicGifArr.size() >= 1) {
            int count = dynamicGifArr.size();
            dynamicGifItems = new GiftAnimItem[count];
            for (int i = 0; i < dynamicGifArr.size(); i++) {
                JsonObject json = (JsonObject) dynamicGifArr.get(i);
                if (json != null) {
                    String url = json.getString("url");
                    int playCount = (int) json.getNum("count");
                    dynamicGifItems[i] = new GiftAnimItem();
                    dynamicGifItems[i].type = 256;
                    dynamicGifItems[i].url = url;
                    dynamicGifItems[i].repeatCount = playCount;
                    if (i == count - 1)
                        dynamicGifItems[i].detachOnEnd = true;
                }
            }
        }
        // Unlike the other lists, the foreground items set no detach flag. Every item's note gets
        // the same "dynamicAndroidBack" value, read from the outer object and not from the item.
        if (d.containsKey("dynamicAndroidFore")) {
            JsonArray dynamicGifAndroid = d.getJsonArray("dynamicAndroidFore");
            if (dynamicGifAndroid != null && dynamicGifAndroid.size() >= 1) {
                dynamicForeItems = new GiftAnimItem[dynamicGifAndroid.size()];
                for (int i = 0; i < dynamicGifAndroid.size(); i++) {
                    JsonObject json = (JsonObject) dynamicGifAndroid.get(i);
                    if (json != null) {
                        dynamicForeItems[i] = new GiftAnimItem();
                        dynamicForeItems[i].type = 256;
                        dynamicForeItems[i].url = json.getString("url");
                        dynamicForeItems[i].repeatCount = (int) json.getNum("count");
                        dynamicForeItems[i].note = d.getString("dynamicAndroidBack");
                    }
                }
                Log.d("zhangsan", String.valueOf(dynamicForeItems[0]));
            }
        }

        // The PNG items use the same url and count fields but never set detachOnEnd.
        JsonArray pngArrayAndroid = d.getJsonArray("guardPngUrlListAndroid");
        if (pngArrayAndroid != null && pngArrayAndroid.size() >= 1) {
            guardPngItems = new GiftAnimItem[pngArrayAndroid.size()];
            for (int i = 0; i < pngArrayAndroid.size(); i++) {
                JsonObject json = (JsonObject) pngArrayAndroid.get(i);
                if (json != null) {
                    String url = json.getString("url");
                    int playCount = (int) json.getNum("count");
                    guardPngItems[i] = new GiftAnimItem();
                    guardPngItems[i].type = 256;
                    guardPngItems[i].url = url;
                    guardPngItems[i].repeatCount = playCount;
                }
            }
        }
    }

    public void parsePlanetInfo(JsonObject d){
        planetUrlInfo.parsePlanetUrl(d, "直播评论");
    }
    
    public void parseConsumeLevel(JsonObject json) {
        consumeLevel.updateFrom(json);
    }

    /**
     * Restores the defaults needed for reuse. vipLevel returns to 0, not to the -1 default used by
     * parseVipInfo, and guardHonorName becomes an empty string instead of null.
     */
    public void reset(){
    	userId = 0;
        roomId = 0;
        commentText = null;
        subText = null;
        userName = null;
        imageUrl = null;
        statusId = -1;
        commentType = 1;
        giftUrl = null;
        giftName = null;
        giftCount = 1;
        repeatCount = 0;
        isAnonymous = false;
        rankIndex = -1;
        sendTime = -1;
        consumeLevel.reset();
        
        vipState = 0;
        vipUrlInfo.reset();
        planetUrlInfo.reset();
        vipColorName = null;
        vipLevel = 0;
        vipGrowValue = 0;
        vipEndTime = 0;
        vipInvisible = false;
        vipCommentColor = null;
        vipAutoRenew = 0;
        
        extraCount = 0;
        
        guardOrder = -1;
        guardHonorName = "";
        isGuard = false;
    }
    
    public void setChristmasItems(ChristmasItem[] items) {
        christmasItems = items;
        // Storing Christmas items also switches the line to type 12, so call this after any other
        // method that sets commentType.
        commentType = 12;
    }

    public LiveCommentData() {

    }

    /**
     * A gift comment built from the room's simple gift record (live.LiveGiftShowData).
     */
    public LiveCommentData(com.meltavex.mobile.android.live.LiveGiftShowData giftData) {
        userId = giftData.fromUserId;
        fromUserId = giftData.fromUserId;
        userName = giftData.user_name;
        headUrl = giftData.fromUserImgUrl;
        giftUrl = giftData.giftPicUrl;
        commentType = COMMENT_TYPE_3;
        giftName = giftData.giftName + "";
        giftCount = giftData.giftTotalCount == 0 ? 1 : giftData.giftTotalCount;
        commentText = " 赠送了" + giftCount + "个" + giftName;
    }

    /**
     * A notice has no sender, so userId is -1 and the name and text are empty; the background
     * colour goes into noticeText.
     */
    public void fromNotice(LiveCommentNoticeData item) {
        this.userId = -1;
        this.userName = "";
        this.commentText = "";
        commentType = 13;
        this.noticeItems = item.noticeContent;
        this.noticeText = item.backgroundColor;
        this.consumeLevel.copyFrom(item.consumeLevel);
    }

    /**
     * Field mapping here: roomId comes from giftRecordId, toUserId from extraTimeA, and fromUserId
     * from giftData.fromUserId.
     */
    public void fillFromGift(LiveGiftShowData giftData) {
        roomId = giftData.giftRecordId;
        userId = giftData.fromUserId;
        this.userName = giftData.fromUserName;
        giftUrl = giftData.giftTinyPicUrl;
        commentType = COMMENT_TYPE_3;
        giftName = giftData.giftName + "";
        giftCount = giftData.giftCount;
        toUserId = giftData.extraTimeA;
        toUserName = giftData.toUserName;

        long receiverId = giftData.toUserId;
        fromUserId = giftData.fromUserId;

        // Applied before the text is built, so a count of 0 reads as 1 in the sentence.
        if (giftCount == 0) {
            giftCount = 1;
        }

        // A receiver id of 0, or one equal to the id taken from extraTimeA, gives the plain gift
        // sentence. Any other id puts the receiver's name in front of it.
        if (receiverId == toUserId || receiverId == 0) {
            commentText = " 赠送了" + giftCount + "个" + giftName;
        } else {
            hasReceiverName = true;
            commentText = "给" + toUserName + " 赠送了" + giftCount + "个" + giftName;
        }

        consumeLevel.copyFrom(giftData.consumeLevelModel);
        vipState = giftData.liveVipState;
        vipUrlInfo.copy(giftData.vipUrlInfo);
        planetUrlInfo.copy(giftData.planetUrlInfo);
        isGuard = giftData.isGuard;
        guardHonorName = giftData.guardHonorName;
        guardOrder = giftData.guardOrder;
    }

    @Override
    public String toString() {
        // Only userId, userName and commentText are included.
        return "LiveCommentData{" +
                "userId=" + userId +
                ", userName='" + userName +
                ", commentText='" + commentText;
    }
}
