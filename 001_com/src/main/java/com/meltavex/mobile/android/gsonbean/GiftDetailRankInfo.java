/*
 * Holds a count and a list of weekly gift records, each a GiftWeekRecordListBean. Both are set and
 * read only through the plain accessors.
 */
package com.meltavex.mobile.android.gsonbean;

import java.util.List;

public class GiftDetailRankInfo {

    private int count;
    private List<GiftWeekRecordListBean> giftWeekRecordList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GiftWeekRecordListBean> getGiftWeekRecordList() {
        return giftWeekRecordList;
    }

    public void setGiftWeekRecordList(List<GiftWeekRecordListBean> giftWeekRecordList) {
        this.giftWeekRecordList = giftWeekRecordList;
    }

}
