package com.meltavex.mobile.android.live.recorder.liveconnect;

/**
 * 连线小窗(LiveRecorderConnectView)上的操作, 由 LiveConnectHelper 处理。
 */
public interface IConnectClickCaller {

    /** 准备倒计时结束, 接通 */
    public void onAcceptClick();

    /** 点击连线方头像或名字 */
    public void onAvatarClick(LiveConnectItem connectItem);

    public void onConnectViewClick();

    public void onMuteClick(boolean isMute);

    public void onSwitchCamera();

    /** 开始准备连线 */
    public void onConnectPrepared();

    /** 连线结束, 小窗已隐藏 */
    public void onCancelClick();

    public void onCloseClick(LiveConnectItem connectItem);
}
