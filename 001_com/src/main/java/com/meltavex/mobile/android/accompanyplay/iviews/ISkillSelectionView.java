/*
 * Contract for a skill selection screen that receives ApplySkillInfoListBean entries to list, plus
 * setup hooks.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.SkillSelectionBean;

import java.util.List;

public interface ISkillSelectionView {

    void initData();

    void initView();

    void initPresenter();

    void initSkillSelectionList(List<SkillSelectionBean.ApplySkillInfoListBean> skillList);

    void initListener();
}
