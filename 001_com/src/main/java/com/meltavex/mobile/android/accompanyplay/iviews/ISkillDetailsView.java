/*
 * Contract for the skill details screen. It receives the details, the skill card, the follow
 * status, the tag and comment list, the user info and the online status. It also takes the token
 * recharge options, a money amount and the completed payment data, and has hooks to start the
 * person info and talk activities.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.SkillDetailsBean;
import com.meltavex.mobile.android.accompanyplay.beans.TagAndCommitListBean;
import com.meltavex.mobile.android.accompanyplay.beans.UserInfoBean;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeData;
import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;

import java.util.List;

public interface ISkillDetailsView {

    void initView();

    void initData2View(SkillDetailsBean detailsBean);

    void initIsFollow(int status);

    void initSkillCardData2View(SkillDetailsBean skillDetailsBean);

    void initData();

    void initTagAndCommitListData2View(TagAndCommitListBean data);

    void initUserInfoData2View(UserInfoBean bean);

    void initPresenter();

    void initToolBar();

    void initRechargeInformation(List<TokensMoney> tokensMonies);

    void getMoney(int money);

    void paymentCompleted(TokenMoneyRechargeData data);

    void startPersonInfoActivity();

    void startTalkActivity();

    void initListener();

    void setOnlineStatus(String statusText, int gameId);
}
