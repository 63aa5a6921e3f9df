/*
 * Pairs one gift's info with the users ranked for it.
 */
package com.meltavex.mobile.android.gsonbean;

import java.util.List;

public class GiftRankInfoListBean {

    private GiftInfoBean giftInfo;
    private List<UserRankListBean> userRankList;

    public GiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public List<UserRankListBean> getUserRankList() {
        return userRankList;
    }

    public void setUserRankList(List<UserRankListBean> userRankList) {
        this.userRankList = userRankList;
    }


/**
 * Builds the gift info text, then a newline, then one line per user from
 * UserRankListBean.toString. Two users add two "fromUserName = ..." lines, and a null or empty
 * user list leaves only the gift part. giftInfo must be non-null.
 */
@Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();
        if (userRankList != null) {

            if (userRankList.size() > 0) {
                for (UserRankListBean userRankListBean : userRankList) {
                    stringBuilder.append(userRankListBean.toString() + "\n");
                }
            }
        }


        return giftInfo.toString() + "\n" + stringBuilder.toString();
    }

}
