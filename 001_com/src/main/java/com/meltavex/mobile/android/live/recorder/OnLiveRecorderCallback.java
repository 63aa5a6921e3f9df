/*
 * Receives push-stream events identified by codes 0 to 6. Implementers supply onRecorderStatus,
 * and the default onRecorderEvent forwards the code and data to it unchanged.
 */
package com.meltavex.mobile.android.live.recorder;

public interface OnLiveRecorderCallback {

    int EVENT_CODE_0 = 0;
    int EVENT_CODE_1 = 1;
    int EVENT_CODE_2 = 2;
    int EVENT_CODE_3 = 3;
    int EVENT_CODE_4 = 4;
    int EVENT_CODE_5 = 5;
    int EVENT_CODE_6 = 6;

    /**
     * 推流时产生的各种事件回调
     *
     * eventCode           事件码
     * data                事件相关数据
     */
    default void onRecorderEvent(int eventCode, Object... data) {
        onRecorderStatus(eventCode, data);
    }

    /**
     * 推流状态: 同 onRecorderEvent 的事件码与数据
     */
    void onRecorderStatus(int code, Object... params);

}
