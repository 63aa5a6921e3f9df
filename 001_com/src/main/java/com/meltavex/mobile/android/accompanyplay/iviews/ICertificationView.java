/*
 * Setup hooks plus upLoading and closeLoading, which ends loading with an error id and a flag.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

public interface ICertificationView {

    void upLoading();

    void closeLoading(String errorId, boolean isHighest);

    void initData();

    void initView();

    void initListener();

    void initPresenter();

}
