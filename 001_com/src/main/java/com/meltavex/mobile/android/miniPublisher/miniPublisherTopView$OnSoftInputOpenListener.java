package com.meltavex.mobile.android.miniPublisher;

/**
 * 软键盘弹出/收起的回调
 */
public interface miniPublisherTopView$OnSoftInputOpenListener {
    void onSoftInputOpened();

    void onSoftInputClosed();
}
