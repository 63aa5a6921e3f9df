package com.meltavex.mobile.android.live.player;

// 重连场景的状态
public enum ReTryState {
    /**
     * Declaration order fixes ordinal(): NeverBeginPlay is 0 and OnFlingModel is 3.
     */
    NeverBeginPlay,//初始态，未开始播放过
    FromBackground,//从后台恢复
    SwitchNetModel,//网络模式切换
    OnFlingModel
}
