/*
 * Stops NewsPushService when the broadcast's "user_id" extra equals Variables.user_id and
 * EnquireMessageThread is not running. A missing extra reads as 0, which matches only a user_id of
 * 0.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.chat.EnquireMessageThread;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Variables;

public class SixinLogoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Variables.user_id == intent.getLongExtra("user_id",0)) {
            if(!EnquireMessageThread.running) {
                NewsPushService.stop(context);
            }
        }
    }
}
