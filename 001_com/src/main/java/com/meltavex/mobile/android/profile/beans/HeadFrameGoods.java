package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 头像框商品: 图片、名称、价格、售卖方式与当前用户的拥有状态
 */
public class HeadFrameGoods implements Serializable {
    public int id;
    public String name;
    public String file;
    public String introduce;
    public String bgColorValue;
    public int priceLevel;
    public int priceLevel1;
    public int saleType;
    public HeadFrameBelongInfo userBelongInfo;
}
