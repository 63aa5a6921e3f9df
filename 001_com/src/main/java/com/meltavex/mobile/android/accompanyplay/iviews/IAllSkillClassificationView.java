/*
 * Setup hooks only, for data, views, presenter and listeners.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

public interface IAllSkillClassificationView {

    void initData();

    void initView();

    void initPresenter();

    void initListener();
}
