package com.meltavex.mobile.android.live.recorder;

/**
 * 主播端连线界面的选项：showMute 为 true 时连线窗口显示静音按钮而不是关闭按钮
 */
public class LiveRecorderActivity$ConnectConfig {
    public boolean showMute;
}
