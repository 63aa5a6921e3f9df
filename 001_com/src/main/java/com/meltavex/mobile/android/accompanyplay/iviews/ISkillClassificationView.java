/*
 * Contract for a classification screen that receives the skill classification entries to list,
 * plus its setup hooks.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;

import java.util.List;

public interface ISkillClassificationView {
    void initData();

    void initView();

    void initSkillClassificationListData2View(List<SkillClassificationBean.SkillListBean> skillList);

    void initPresenter();

    void initListener();

}
