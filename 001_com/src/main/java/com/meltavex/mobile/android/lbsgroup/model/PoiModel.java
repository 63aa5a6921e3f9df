package com.meltavex.mobile.android.lbsgroup.model;

/**
 *  lbs 中的 poi 模型
 */
public class PoiModel {

    /**
     * Plain data holder with public fields and no parsing of its own.
     */
    public String poiId;// POI点ID
    public String poiName;// POI点名称
    public int count;// poi点中群总数
    public double poiDistance ;// 距离用户的距离

}
