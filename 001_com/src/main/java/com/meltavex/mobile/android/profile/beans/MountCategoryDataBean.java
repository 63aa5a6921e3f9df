package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 座驾商城分类与 VIP、贵族购买页地址
 */
public class MountCategoryDataBean implements Serializable {
    public List<MountCategoryDataBeanData> data;
    public String vipLink;
    public String noblePurchaseLink;
}
