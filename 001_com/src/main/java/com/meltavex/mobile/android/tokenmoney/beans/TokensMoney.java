/*
 * Plain data holder for one purchasable token package: product name, count, unit price and
 * discount, the tokens it grants, and optional activity and gift display fields. @Keep stops code
 * shrinking from removing or renaming these fields.
 */
package com.meltavex.mobile.android.tokenmoney.beans;

import androidx.annotation.Keep;

@Keep
public class TokensMoney {
    public int id;
    public String productName;

    public int productCount = 1; // 默认购买量为1

    public boolean isDiscount = false; // 是否享受折扣

    public double unitPrice; // 商品单价

    public double discount; // 商品折扣

    public String productDescription;

    public int tokensCount; // 商品购买后,所获得代币的数量

    public boolean hasActivity = false; // 活动标志

    public int activityType; // 活动类型

    public String activityIcon; // 活动icon

    public String activityInfo; // 活动信息

    public String activityAmount; // 活动后金额

    public int commonActivityType; // 通用活动类型, 非0时优先于hasActivity

    public String commonActivityIcon; // 通用活动icon

    public String giftCount; // 赠送数量
}
