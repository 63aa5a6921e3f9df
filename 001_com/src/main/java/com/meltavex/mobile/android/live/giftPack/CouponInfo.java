/*
 * Serializable coupon entry built from JSON by fromJson, where count defaults to 0 and is cast to
 * int.
 */
package com.meltavex.mobile.android.live.giftPack;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    public int count;
    public String picUrl;

    public static CouponInfo fromJson(JsonObject obj) {
        CouponInfo couponInfo = new CouponInfo();
        couponInfo.count = (int) obj.getNum("count", 0);
        couponInfo.picUrl = obj.getString("picUrl");
        return couponInfo;
    }
}
