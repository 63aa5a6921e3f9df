/*
 * Holds one gift pack product as parsed from server JSON, plus client-side purchase choices
 * (`payType`, `buyCount`, `selected`) that `fromJson` never sets. `LiveCouponService` reads `id`,
 * `buyCount` and `payType` to create and pay for an order. It is `Serializable` so instances can
 * be passed whole.
 */
package com.meltavex.mobile.android.live.giftPack;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftPackProductInfo implements Serializable {
    /**
     * Pay type codes; `LiveCouponService.buy` compares `payType` against these to choose the
     * payment path and pay descriptor.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    public int id;
    public int productType;
    public String unitPrice;
    public int guoCount;
    public int guoCountExtra;
    public String appstoreProductId;
    public String productName;
    public String productDescription;
    public String productImgUrl;
    public int status;
    public boolean isDiscount;
    public String discountDescription;
    public String discount;
    public String productSubtitle;
    public String productCode;
    public long createTime;
    /**
     * Defaults to WeChat; a count of 1 is ordered unless changed.
     */
    public int payType = PAY_TYPE_WECHAT;
    public int buyCount = 1; // 购买数量
    public boolean selected = false;
    public ArrayList<CouponInfo> coupons = new ArrayList<>();

    public static GiftPackProductInfo fromJson(JsonObject jsonObject) {
        GiftPackProductInfo giftPackProductInfo = new GiftPackProductInfo();
        // Missing numbers default to 0, and the `double` from `getNum` is truncated by the `int`
        // cast.
        giftPackProductInfo.id = (int) jsonObject.getNum("id", 0);
        giftPackProductInfo.productType = (int) jsonObject.getNum("productType", 0);
        giftPackProductInfo.unitPrice = jsonObject.getString("unitPrice");
        giftPackProductInfo.guoCount = (int) jsonObject.getNum("guoCount", 0);
        giftPackProductInfo.guoCountExtra = (int) jsonObject.getNum("guoCountExtra", 0);
        giftPackProductInfo.appstoreProductId = jsonObject.getString("appstoreProductId");
        giftPackProductInfo.productName = jsonObject.getString("productName");
        giftPackProductInfo.productDescription = jsonObject.getString("productDescription");
        giftPackProductInfo.productImgUrl = jsonObject.getString("productImgUrl");
        giftPackProductInfo.status = (int) jsonObject.getNum("status", 0);
        giftPackProductInfo.isDiscount = jsonObject.getBool("isDiscount");
        giftPackProductInfo.discountDescription = jsonObject.getString("discountDescription");
        giftPackProductInfo.discount = jsonObject.getString("discount");
        // `productSubtitle` and `productCode` are not read here and stay `null` on parsed
        // instances.
        giftPackProductInfo.createTime = jsonObject.getNum("createTime", 0);

        JsonArray couponListJson = jsonObject.getJsonArray("couponList");
        // `coupons` is never `null`: it stays empty when `couponList` is absent or empty. Each
        // element is cast to `JsonObject`.
        if (couponListJson != null && couponListJson.size() > 0) {
            int couponCount = couponListJson.size();
            for (int i = 0; i < couponCount; i++) {
                JsonObject couponInfoJson = (JsonObject) couponListJson.get(i);
                CouponInfo couponInfo = CouponInfo.fromJson(couponInfoJson);
                giftPackProductInfo.coupons.add(couponInfo);
            }
        }
        return giftPackProductInfo;
    }
}
