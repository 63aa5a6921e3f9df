package com.meltavex.mobile.android.gsonbean;

import java.util.List;

/**
 * 上周周星弹框: isPop 为 1 时弹出, 列出主播上周各礼物的周星排名
 */
public class WeekStarDialogDataBean {

    private int isPop;
    private List<GiftWeekStarRankDetailListBean> giftWeekStarRankDetailList;

    public int getIsPop() {
        return isPop;
    }

    public void setIsPop(int isPop) {
        this.isPop = isPop;
    }

    public List<GiftWeekStarRankDetailListBean> getGiftWeekStarRankDetailList() {
        return giftWeekStarRankDetailList;
    }

    public void setGiftWeekStarRankDetailList(List<GiftWeekStarRankDetailListBean> giftWeekStarRankDetailList) {
        this.giftWeekStarRankDetailList = giftWeekStarRankDetailList;
    }
}
