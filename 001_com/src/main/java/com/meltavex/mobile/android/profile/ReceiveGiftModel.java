package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonArray;

/**
 * 收到的私密礼物：礼物本身、数量和送礼人（前三位单独记下头像和标识）
 */
public class ReceiveGiftModel {

    public int giftId;
    public String giftName;
    public String picUrl;
    public int price;
    public String playUrl;
    public String giftTinyPicUrl;
    public String androidActUrl;
    public int giftCount;

    // 礼物详情里的一条送礼记录
    public long fromId;
    public String fromUserName;
    public String fromHeadUrl;
    public String postscript;
    public long receiveTime;
    public int redHostFlag;
    public int starIconFlag;

    public JsonArray senderList;
    public String senderHeadUrl1;
    public String senderHeadUrl2;
    public String senderHeadUrl3;
    public int senderStarIconFlag1;
    public int senderStarIconFlag2;
    public int senderStarIconFlag3;
    public int senderRedHostFlag1;
    public int senderRedHostFlag2;
    public int senderRedHostFlag3;
}
