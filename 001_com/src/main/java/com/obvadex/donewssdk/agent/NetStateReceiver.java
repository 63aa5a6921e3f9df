// Stand-in for the missing part of the statistics agent SDK (com.obvadex.donewssdk.agent): on each
// connectivity change, notes the network type ("wifi", "mobile" or "none") that the agent's next
// events carry.
package com.obvadex.donewssdk.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ObvadexAgent.setNetType("none");
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            ObvadexAgent.setNetType("wifi");
        } else {
            ObvadexAgent.setNetType("mobile");
        }
    }
}
