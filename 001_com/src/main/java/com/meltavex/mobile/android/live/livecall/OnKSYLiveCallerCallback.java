package com.meltavex.mobile.android.live.livecall;

/**
 * Each code is passed as `what`. param1 is args[0]. Values must stay distinct because the proxy
 * switches on them.
 */
public interface OnKSYLiveCallerCallback extends OnLiveCallerCallBack {

    /**
     * 回调相关
     */
    int CODE_RESET = 0; // 重置事件
    int CODE_REGISTER_SUCCESS = 1; // 注册成功
    int CODE_REGISTER_FAILED = 2; // 注册失败, param1-impl specify error code
    int CODE_CALL_FAILED = 3; // 呼叫失败, param1-impl specify error code
    int CODE_CALL_STARTED = 4; // 呼叫开始
    int CODE_CALL_ACCEPTED = 5; // 接听成功
    int CODE_REMOTE_CALL = 6; // 收到连麦请求 param1-roomID
    int CODE_CALL_STOPPED = 7; // 连麦停止
    int CODE_CALL_ERROR = 8; // 组件内部出现错误, param1-impl specify error code

}
