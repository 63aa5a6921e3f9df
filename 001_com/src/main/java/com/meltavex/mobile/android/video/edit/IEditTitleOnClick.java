/*
 * Receives the close and confirm taps from an editing panel's title bar.
 */
package com.meltavex.mobile.android.video.edit;

public interface IEditTitleOnClick {
    /**
     * 更多编辑标题栏关闭事件
     */
    void onCloseClicked();

    /**
     * 编辑标题栏确定事件
     */
    void onConfirmClicked();
}
