/*
 * Forwards a location broadcast to the fragment's POI send helper, passing latitude, longitude,
 * address and map URL. Missing coordinates arrive as 0.0 and missing strings as null.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentFragment$12 extends BroadcastReceiver {
    private ChatContentFragment fragment;
    ChatContentFragment$12(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        ChatContentFragment.callSendPoiMessage(this.fragment, intent.getDoubleExtra("lat", 0.0d), intent.getDoubleExtra("lon", 0.0d), intent.getStringExtra("address"), intent.getStringExtra("mapurl"));
    }
}
