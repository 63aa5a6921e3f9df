/*
 * Builds flat records that pair a user with a gift and its star and count totals, either from
 * three JSON shapes or from a gift the current user sends. Each parser reads its own set of keys
 * into a new instance. Fields that a shape lacks stay at their defaults of 0 or null.
 * parseChampionList walks a nested array and hands each element to parseFromRankJson, so the list
 * and the single-rank parser share key names.
 */
package com.meltavex.mobile.android.gift.model;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class GiftChampionInfo {

    public long    userId;        // 用户ID
    public String  userName;      // 用户名
    /**
     * starTotal and selfStar are separate star counts: fromLiveGift sets both to the gift's star,
     * and the send and top-user parsers set only starTotal.
     */
    public int     starTotal;     // 聚合星级
    public int     selfStar;      // 用户当前星级
    public String  headUrl;       // 用户头像

    public int     tokensTotal;   // 送礼总额
    public int     giftTotalCount;// 总数量
    public String  giftName;      // 礼物名
    public String  giftPicUrl;    // 礼物图片链接
    public String giftActUrl;    //礼物动效链接
    public int     giftPrice;     // 礼物价格
    public int     giftId;        // 礼物ID

    /**
     * The user fields come from the static values held in Variables, not from the gift, so the
     * result describes the current user sending liveGift. tokensTotal and giftTotalCount stay 0.
     */
    public static GiftChampionInfo fromLiveGift(LiveGift liveGift) {
        GiftChampionInfo championInfo = new GiftChampionInfo();
        championInfo.userId = Variables.user_id;
        championInfo.userName = Variables.user_name;
        championInfo.headUrl = Variables.head_url;

        championInfo.giftId = liveGift.giftId;
        championInfo.giftName = liveGift.giftName;
        championInfo.giftPicUrl = liveGift.tinyUrl;
        championInfo.giftActUrl = liveGift.actUrl;
        championInfo.giftPrice = liveGift.price;
        // This is a chained assignment, so both star fields get liveGift.star: a gift worth 5
        // stars gives starTotal 5 and selfStar 5.
        championInfo.starTotal = championInfo.selfStar = liveGift.star;
        return championInfo;
    }

    /**
     * 解析单个排行数据，jsonObject 为空时返回 null
     */
    public static GiftChampionInfo parseFromRankJson(JsonObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        Log.log("GiftChampionInfo", "parseList: " + jsonObject.toJsonString());
        GiftChampionInfo championInfo = new GiftChampionInfo();

        championInfo.userId = jsonObject.getNum("user_id");

        championInfo.userName = jsonObject.getString("userName");

        // The cast to int keeps only the low 32 bits of the number read.
        championInfo.starTotal = (int) jsonObject.getNum("star_total");

        championInfo.selfStar = (int) jsonObject.getNum("self_star");

        championInfo.headUrl = jsonObject.getString("head_url");

        championInfo.tokensTotal = (int) jsonObject.getNum("tokensTotal");

        championInfo.giftName = jsonObject.getString("giftName");

        championInfo.giftPicUrl = jsonObject.getString("giftPicUrl");
        championInfo.giftActUrl = jsonObject.getString("giftActUrl");


        championInfo.giftId = (int) jsonObject.getNum("giftId");

        String price = jsonObject.getString("giftPrice");

        // The price arrives as a string: null or empty becomes -1, and "30" becomes 30. Any
        // non-numeric text makes Integer.parseInt throw NumberFormatException out of this parser.
        championInfo.giftPrice = Integer.parseInt(TextUtils.isEmpty(price) ? "-1" : price);

        championInfo.giftTotalCount = (int) jsonObject.getNum("giftTotalCount");

        return championInfo;
    }

    /**
     * Reads the sender-side key set instead of the rank keys. It dereferences jsonObject at once,
     * so callers must pass a non-null object.
     */
    public static GiftChampionInfo parseFromSendGiftJson(JsonObject jsonObject) {

        GiftChampionInfo championInfo = new GiftChampionInfo();

        championInfo.userId = jsonObject.getNum("fromUserId");

        championInfo.userName = jsonObject.getString("formUserName");

        // The avatar sits in a nested object; its main_url is used, or an empty string when that
        // object is missing.
        JsonObject jsonObject1 = jsonObject.getJsonObject("fromUserImgUrl");

        championInfo.headUrl = jsonObject1 == null ? "" : jsonObject1.getString("main_url");

        championInfo.giftId = (int) jsonObject.getNum("giftId");

        championInfo.giftName = jsonObject.getString("giftName");

        championInfo.giftPicUrl = jsonObject.getString("giftPicUrl");
        championInfo.giftActUrl = jsonObject.getString("giftActUrl");


        championInfo.starTotal = (int) jsonObject.getNum("star");

        String price = jsonObject.getString("giftPrice");

        championInfo.giftPrice = Integer.parseInt(TextUtils.isEmpty(price) ? "-1" : price);

        championInfo.giftTotalCount = (int) jsonObject.getNum("giftTotalCount");

        return championInfo;
    }

    /**
     * The top-user shape has the same user keys as the rank shape but no self_star or tokensTotal,
     * so those stay 0. jsonObject must be non-null.
     */
    public static GiftChampionInfo parseFromTopUserJson(JsonObject jsonObject) {

        GiftChampionInfo championInfo = new GiftChampionInfo();

        championInfo.userId = jsonObject.getNum("user_id");

        championInfo.starTotal = (int) jsonObject.getNum("star_total");
        championInfo.userName = jsonObject.getString("userName");

        championInfo.headUrl = jsonObject.getString("head_url");

        championInfo.giftId = (int) jsonObject.getNum("giftId");

        championInfo.giftName = jsonObject.getString("giftName");

        championInfo.giftActUrl = jsonObject.getString("giftActUrl");


        String price = jsonObject.getString("giftPrice");
        championInfo.giftPrice = Integer.parseInt(TextUtils.isEmpty(price) ? "-1" : price);

        championInfo.giftTotalCount = (int) jsonObject.getNum("giftTotalCount");

        championInfo.giftPicUrl = jsonObject.getString("giftPicUrl");

        return championInfo;
    }

    /**
     * 直接在feedGiftChampionInfoBean下获取 championInfoUserInfoList
     * 然后拿出来 将整个list放进去
     */
    public static List<GiftChampionInfo> parseChampionList(JsonObject jsonObject) {

        JsonObject beanObject = jsonObject.getJsonObject("feedGiftChampionInfoBean");
        JsonArray jsonArray = beanObject == null ? null
                : beanObject.getJsonArray("championInfoUserInfoList");

        // Stays null when the wrapper or the array is absent. Callers therefore see null for no
        // array, and an empty list for an array with no usable elements.
        List<GiftChampionInfo> championInfos = null;

        if (jsonArray != null) {

            championInfos = new ArrayList<>();

            for (int i = 0; i < jsonArray.size(); i++) {

                JsonValue value = jsonArray.get(i);

                if (value != null) {

                    // Each non-null element is cast to JsonObject; an element of another JSON type
                    // would throw ClassCastException.
                    GiftChampionInfo championInfo = parseFromRankJson((JsonObject) value);

                    if (championInfo != null) {
                        championInfos.add(championInfo);
                    }

                }
            }
        }
        return championInfos;
    }
}
