/*
 * Holds a list of per-gift rank entries and can dump them to the Android debug log.
 */
package com.meltavex.mobile.android.gsonbean;

import android.util.Log;

import java.util.List;

public class GiftRankInfo {
    private List<GiftRankInfoListBean> giftRankInfoList;

    public List<GiftRankInfoListBean> getGiftRankInfoList() {
        return giftRankInfoList;
    }

    public void setGiftRankInfoList(List<GiftRankInfoListBean> giftRankInfoList) {
        this.giftRankInfoList = giftRankInfoList;
    }

    // 打印相关信息
    public void print() {

        // Logs one line per entry showing only its gift info, or "No data" for a null or empty
        // list. Each entry and its gift info must be non-null.
        if (giftRankInfoList != null && giftRankInfoList.size() > 0) {
            for (GiftRankInfoListBean giftRankInfoListBean : giftRankInfoList) {
                Log.d("GiftRankInfo", giftRankInfoListBean.getGiftInfo().toString());
            }
        } else {
            Log.d("GiftRankInfo", "No data");
        }
    }

}
