package com.meltavex.mobile.android.live.livecall;

/**
 * 管理连麦会话
 * 包括注册、取消注册、通话、挂断四大能力
 */
public interface ILiveCaller {

    /**
     * 网络可用
     */
    void onNetAvailable();

    /**
     * 检测到网络断开
     */
    void onNetUnavailable();

    /**
     * 当监听到来电且正在连麦时，可以拒绝接入
     */
    boolean rejectCall();

    /**
     * 当前是否已经注册
     * @return true 表示已经注册
     */
    boolean isRegistered();

    /**
     * 基于连麦鉴权字符串进行注册
     * 注册状态由CODE_REGISTER_SUCCESS，CODE_REGISTER_FAILED 回调抛出
     */
    void register();

    /**
     * 取消注册
     */
    void unRegister();

    /**
     * 是否正在连麦
     * @return 返回当前是否正在连麦
     */
    boolean isOnCalling();

    /**
     * 需要被呼叫人的房间ID，开始进行视频通话
     * @param remoteID ID
     */
    boolean startCall(String remoteID);

    /**
     * 接听通话
     * 当监听到来电后，可以进行接听
     */
    boolean answerCall();

    /**
     * 停止当前的通话，或者取消通话请求
     */
    boolean stopCall();

    /**
     * 重置
     */
    void onReset();

    /**
     * 彻底销毁资源
     * 调用{@link #onDestroy()}后，资源被销毁，不能继续进行呼叫。
     * 如果希望继续使用呼叫能力，需要重新实例化才可以使用
     */
    void onDestroy();

    /**
     * activity的onResume会调用
     */
    void onResume();

    /**
     * activity的onPause会调用
     */
    void onPause();

    /**
     * 设置回调
     * @param callback 回调对象
     */
    void setCallback(OnKSYLiveCallerCallback callback);

    /**
     * 获取连麦窗口在展示控件上的位置和尺寸
     * @return 窗口
     */
    LiveCallConfig.LiveCallWinRect getWinRect();

}
