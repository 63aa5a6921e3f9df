/*
 * Refund screen contract: the presenter reads the reason via getInputText and reports back through
 * refundSuccess, refundFail with a message, or uploadImageFail.
 */
package com.meltavex.mobile.android.accompanyplay.iviews;

public interface IAccompanyPlayApplicationForRefundView {

    void initData();

    void initView();

    void initPresenter();

    void refundSuccess();

    void refundFail(String error);

    void uploadImageFail();

    String getInputText();

    int getContentLayout();

    void initListener();
}
