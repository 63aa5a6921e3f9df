/*
 * Contract for a skill list screen that receives the skill entries to show and a separate list of
 * top classification entries, besides its setup hooks.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.AccompanyPlayListBeans;
import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;

import java.util.List;

public interface IAccompanyPlayListView {

    void initData();

    void initView();

    void initAccompanyListData2View(List<AccompanyPlayListBeans.SkillListBean> list);

    void initPresenter();

    void initTopAccompanyDta(List<SkillClassificationBean.SkillListBean> list);

    void initListener();

    void setBlockStranger();
}
