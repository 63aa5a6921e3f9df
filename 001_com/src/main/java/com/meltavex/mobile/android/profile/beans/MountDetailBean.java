package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 座驾详情弹窗的数据: 座驾(或碎片)信息、获得方式与价格、碎片兑换进度、当前用户是否拥有/正在使用
 */
public class MountDetailBean implements Serializable {
    public int id;
    public int accessType;
    public String name;
    public String chipName;
    public String showGif;
    public String description;
    public int speedPercent;
    public int tokenCount;
    public int originalTokenCount;
    public int dayCount;
    public String accessDesc;
    public String playUrl;
    public String tips;
    public int exchangeCount;
    public int totalCount;
    public boolean own;
    public boolean currentUse;
    public long timeDiff;

    public MountDetailBean(int id, int accessType, String name, String chipName, String showGif,
                           String description, int speedPercent, int tokenCount, int originalTokenCount,
                           int dayCount, String accessDesc, String playUrl, String tips, int exchangeCount,
                           int totalCount, boolean own, boolean currentUse, long timeDiff) {
        this.id = id;
        this.accessType = accessType;
        this.name = name;
        this.chipName = chipName;
        this.showGif = showGif;
        this.description = description;
        this.speedPercent = speedPercent;
        this.tokenCount = tokenCount;
        this.originalTokenCount = originalTokenCount;
        this.dayCount = dayCount;
        this.accessDesc = accessDesc;
        this.playUrl = playUrl;
        this.tips = tips;
        this.exchangeCount = exchangeCount;
        this.totalCount = totalCount;
        this.own = own;
        this.currentUse = currentUse;
        this.timeDiff = timeDiff;
    }
}
