/*
 * Pairs a POI id with a group id, both set by the constructor; toString puts both in quotes, e.g.
 * poiId "a1" and groupId 5 give PoiGroupRelationModel{poiId='a1', groupId='5'}.
 */
package com.meltavex.mobile.android.lbsgroup.model;

/**
 *  LBS中 用户 poi与群的关系
 */
public class PoiGroupRelationModel {
    public String poiId;
    public long groupId;

    public PoiGroupRelationModel(String poiId, long groupId) {
        this.poiId = poiId;
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return "PoiGroupRelationModel{" +
                "poiId='" + poiId + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
