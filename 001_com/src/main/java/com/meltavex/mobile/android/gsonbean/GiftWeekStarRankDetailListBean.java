/*
 * Pairs a gift's info with its rank detail (rank, threshold and weekly counts in
 * RankDetailInfoBean); both references stay null until set.
 */
package com.meltavex.mobile.android.gsonbean;

public class GiftWeekStarRankDetailListBean {

    private GiftInfoBean giftInfo;
    private RankDetailInfoBean rankDetailInfo;

    public GiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public RankDetailInfoBean getRankDetailInfo() {
        return rankDetailInfo;
    }

    public void setRankDetailInfo(RankDetailInfoBean rankDetailInfo) {
        this.rankDetailInfo = rankDetailInfo;
    }


}
