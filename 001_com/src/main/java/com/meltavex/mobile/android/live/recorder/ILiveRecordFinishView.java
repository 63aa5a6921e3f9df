/*
 * Declares the operations a live-finish view exposes: setting up its view, data and listeners,
 * showing room info, love users, errors, the end tip and share panel, plus hiding loading and
 * dismissing a dialog.
 */
package com.meltavex.mobile.android.live.recorder;

import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFinishLoveUsersBean;

public interface ILiveRecordFinishView {
    void onExitClicked();

    void showLoveUsers(LiveRecordFinishLoveUsersBean loveUserBean);

    void refreshLoveUsers();
    
    void dismissDialog();

    void initListener();

    void showError(String message);

    void showFinishPage();

    void hideLoading();

    void initData2View();

    void showRoomInfo(LiveRoomInfo liveRoomInfo);

    String getShareText();

    void showLiveEndTip();

    void showSharePanel();

    void initView();
}
