/*
 * Handles a tap on the chat title bar in the failed-connection state. If ChatUtil reports an
 * available network, it broadcasts the manual_reconnect_server action; otherwise it shows the
 * no-network message as a toast.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class SendChatStatusReceiver$FlipperHeadModeStrategy$1 implements View.OnClickListener {
    private Activity activity;
    private SendChatStatusReceiver$FlipperHeadModeStrategy strategy;

    SendChatStatusReceiver$FlipperHeadModeStrategy$1(SendChatStatusReceiver$FlipperHeadModeStrategy strategy,
            Activity activity) {
        // Only the activity is kept; it serves both for the network check and for sending the
        // broadcast.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean connectionAvaiable = ChatUtil.isNetworkAvailable(this.activity);
        if (connectionAvaiable) {
            // 点击标题时，网络可用则发送手动重连的广播
            activity.sendBroadcast(new Intent("manual_reconnect_server"));
        } else {
            Methods.showToast(Variables.context.getResources().getString(R.string.chatlistactivity_no_network_msg), false);
        }
    }
}
