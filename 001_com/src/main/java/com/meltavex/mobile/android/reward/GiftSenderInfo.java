/*
 * Turns a JSON array of gift-sending records into GiftSenderInfo objects, one per element, with
 * the send time formatted as a "yyyy-MM-dd HH:mm" string.
 */
package com.meltavex.mobile.android.reward;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftSenderInfo {
    public String senderName;
    public String avatarUrl;
    public String giftCount;
    public String sendTime;
    public String giftId;
    public String giftPicUrl;
    public long fromUserId;
    public long starIconFlag;
    public int redHostFlag;
    public String giftName;
    public String giftTotalPrice;
    public int star;
    public int giftType;
    public int ticketStar;

    /**
     * A null array gives null, not an empty list. Every element is copied into a JsonObject array,
     * so each one is treated as an object.
     */
    public static List<GiftSenderInfo> parseList(JsonArray list) {
        if (list == null) {
            return null;
        }
        List<GiftSenderInfo> gifts = new ArrayList<GiftSenderInfo>();
        int size = list.size();
        JsonObject[] rawGifts = new JsonObject[size];
        list.copyInto(rawGifts);
        for (int i = 0; i < size; i++) {
            GiftSenderInfo gift = new GiftSenderInfo();
            // Keys are read exactly as the response spells them, "formUserName" included.
            gift.senderName = rawGifts[i].getString("formUserName");
            gift.avatarUrl = rawGifts[i].getJsonObject("fromUserImgUrl").getString("large_url");
            gift.giftCount = rawGifts[i].getString("giftCount");
            gift.giftId = rawGifts[i].getString("giftId");
            // A missing sendGiftTime defaults to 0, which formatTime renders as the epoch instant.
            gift.sendTime = formatTime(rawGifts[i].getNum("sendGiftTime", 0));
            gift.fromUserId = rawGifts[i].getNum("fromUserId");
            gift.giftPicUrl = rawGifts[i].getString("giftPicUrl");
            gift.giftName = rawGifts[i].getString("giftName");
            gift.giftTotalPrice = rawGifts[i].getString("giftTotalPrice");
            // giftType, ticketStar and the two flags below are read only when their keys are
            // present; otherwise they keep the field default of 0.
            if (rawGifts[i].containsKey("giftType")) {
                gift.giftType = (int) rawGifts[i].getNum("giftType");
            }
            if (rawGifts[i].containsKey("ticketStar")) {
                gift.ticketStar = (int) rawGifts[i].getNum("ticketStar");
            }
            if (rawGifts[i].containsKey("userRedAndVipInfoResponse")) {
                gift.starIconFlag = rawGifts[i].getJsonObject("userRedAndVipInfoResponse")
                        .getNum("star_icon_flag");

                gift.redHostFlag = (int) rawGifts[i]
                        .getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag");
            }
            gift.star = (int) rawGifts[i].getNum("star");
            gifts.add(gift);

        }
        return gifts;
    }

    /**
     * Takes milliseconds since the epoch and formats with the default locale and time zone, using
     * a new formatter on each call.
     */
    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }
}
