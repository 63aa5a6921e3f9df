/*
 * Android broadcast receiver whose onReceive body is empty, so an intent delivered to it triggers
 * no action here.
 */
package com.meltavex.mobile.android.network.talk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnTalkAdressChangeReceiver extends BroadcastReceiver {
    private static String configAction = "com.meltavex.mobile.android.network.talk.TALK_CONFIG_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
