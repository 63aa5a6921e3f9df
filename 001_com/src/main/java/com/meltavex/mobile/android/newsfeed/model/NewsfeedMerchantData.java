package com.meltavex.mobile.android.newsfeed.model;

/**
 * 新鲜事里的商家信息 (merchant)
 */
public class NewsfeedMerchantData {
    public String logo;
    public String logoUrl;
    public String name;
    public String description;
    public String nameUrl;
    public String promotionType;
    public String promotionUrl;
    public String grouponUrl;
    public String orderNum;
    public long actionType;
    public String promotionDesc;
}
