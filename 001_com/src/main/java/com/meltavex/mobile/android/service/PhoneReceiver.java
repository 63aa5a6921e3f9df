package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 界面在前台时监听来电（android.intent.action.PHONE_STATE）：记下是否在通话中，来电响铃或接通时
 * 让正在播放的语音停下。
 */
public class PhoneReceiver extends BroadcastReceiver {

    private static volatile boolean inCall;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state == null) {
            return;
        }
        boolean calling = TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
        if (calling && !inCall) {
            context.stopService(new Intent(context, AudioMediaService.class));
        }
        inCall = calling;
    }

    public static boolean isInCall() {
        return inCall;
    }
}
