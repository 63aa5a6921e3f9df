/*
 * Wraps a list of GiftWeekStarRankDetailListBean entries, one gift with its rank detail each; the
 * list is null until set.
 */
package com.meltavex.mobile.android.gsonbean;

import java.util.List;

public class LiveWeekStarRankDetail {


    private List<GiftWeekStarRankDetailListBean> giftWeekStarRankDetailList;

    public List<GiftWeekStarRankDetailListBean> getGiftWeekStarRankDetailList() {
        return giftWeekStarRankDetailList;
    }

    public void setGiftWeekStarRankDetailList(List<GiftWeekStarRankDetailListBean> giftWeekStarRankDetailList) {
        this.giftWeekStarRankDetailList = giftWeekStarRankDetailList;
    }


}
