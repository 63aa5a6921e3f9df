/*
 * Setup hooks plus initTagList, which receives the skill tag entries the screen displays.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

import com.meltavex.mobile.android.accompanyplay.beans.AllSkillTagBean;

import java.util.List;

public interface ICheckSkillTagsView {

    void initData();

    void initView();

    void initPresenter();

    void initTagList(List<AllSkillTagBean.TagListBean> list);

    void initListener();
}
