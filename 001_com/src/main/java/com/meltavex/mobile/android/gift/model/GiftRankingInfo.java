/*
 * Plain data holder for one gift-ranking entry: who the person is, how they appear, their online,
 * follow and relation state, the gift amount and their rank.
 */
package com.meltavex.mobile.android.gift.model;

import com.meltavex.mobile.android.relation.RelationStatus;

public class GiftRankingInfo {
    private boolean anonymous;
    private boolean followed;

    private long id;
    // 名字
    private String name;
    // 头像地址
    private String headUrl;
    private boolean online;
    private long giftAmount;
    private long lastUpdateTime;
    private RelationStatus relationStatus;
    private int relationship;
    //简介
    private String introduction;
    private String authDescription;
    //排名
    private int rank;

    public GiftRankingInfo() {
        RelationStatus status = RelationStatus.NO_WATCH;
    }
}
