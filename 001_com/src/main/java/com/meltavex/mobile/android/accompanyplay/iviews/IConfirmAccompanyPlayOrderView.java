/*
 * Contract for the order confirmation screen: the presenter reads price, note, count and start
 * time from it and reports the create-order outcome.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;

import java.util.List;

public interface IConfirmAccompanyPlayOrderView {
    void initView();

    void initData();

    void initPresenter();

    void initBottomTotalPrice();

    void initDefaultTime(long selectTime);

    void initListener();

    void initUserInfoData2View();

    void initCheckTypeData2View();

    void initGameService(List<AllPartnerSkillBean.SkillListBean> skillList);

    String getPrice();

    String getNote();

    String getCount();

    long getStartServiceTime();

    /**
     * Receives the server result code, the trade sequence id, the ticket and the start time of the
     * created order.
     */
    void onCreateOrderResponse(int result, String tradeSeqId, long ticket, long startTime);

    void dimisDialog();
}
