/*
 * Receives broadcasts for the owning NewsPushService and routes three actions: a manual reconnect
 * request, a manual queue-send request, and a connectivity change. Both the queue action and the
 * connectivity action end in startQueueSendThread.
 */
package com.meltavex.mobile.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.utils.Methods;

class NewsPushService$1 extends BroadcastReceiver {
    private NewsPushService service;

    NewsPushService$1(NewsPushService services) {
        this.service = services;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A reconnect happens only when ChatUtil reports a network and the service reports its
        // enquire connection as connected. With no network it only logs, and with no connection it
        // does nothing.
        if ("manual_reconnect_server".equals(action)) {
            if (!ChatUtil.isNetworkAvailable(context)) {
                this.service.log("NewsPushService", "dev, no network!");
            } else if (this.service.isEnquireConnected()) {
                this.service.log("NewsPushService", "重新连接服务器...");
                NewsPushService.reconnectServer(this.service);
            }
        } else if ("manul_send_queue".equals(action)) {
            this.service.startQueueSendThread();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && Methods.isNetworkAvailable(context, false)) {
            this.service.startQueueSendThread();
        }
    }
}
