/*
 * A single listener that receives every caller event as a code plus free-form arguments.
 */
package com.meltavex.mobile.android.live.livecall;

/**
 * 连麦事件回调
 */
public interface OnLiveCallerCallBack {

    void onCallerEvent(int what, Object... args);

}
