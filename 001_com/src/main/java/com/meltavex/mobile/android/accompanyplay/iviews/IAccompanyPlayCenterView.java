/*
 * Contract for the partner center screen, which its presenter fills with the skill list, user
 * info, cover URL and partner flag, and tells of order status changes.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.UserInfoBean;

import java.util.List;

public interface IAccompanyPlayCenterView {

    void initData();

    void initView();

    void initPresenter();

    void initAccompanyList(List<AllPartnerSkillBean.SkillListBean> list);

    void initListener();

    void setBlockStranger();

    void setCoverUrl(String coverUrl);

    void isPartner(int isPartner);

    void editSuccess(int operate);

    /**
     * Receives the nonzero server result, the operate value that was sent, and the list position
     * passed into setOrderStatus.
     */
    void editFail(int result, int operate, int position);

    void startPlayVoice(String url, int duration);

    void initUserInfoData2View(UserInfoBean bean);

}
