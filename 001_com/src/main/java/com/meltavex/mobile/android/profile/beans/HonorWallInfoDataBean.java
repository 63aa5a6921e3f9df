package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 荣誉墙: 已获得数、总数与按活动分组的勋章
 */
public class HonorWallInfoDataBean implements Serializable {
    public int gotCount;
    public int allCount;
    public List<HonorWallInfoDataListBean> dataMap;
}
