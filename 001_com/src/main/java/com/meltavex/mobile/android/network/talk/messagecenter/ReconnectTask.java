/*
 * Timer callback queued by ReconnectStrategyImpl that restarts the connection unless the user has
 * logged out.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {
    @Override
    public void run() {
        T.log("ReconntionReceiver onReceiver");
        if (TalkManager.INSTANCE.isLogout()) {
            T.log("ReConnecionReceiver do not restart connecionr");
        } else {
            T.log("ReConnecionReceiver start connecion  Connection.sReconnectCount = " + Connection.reconnectCount);
            // On any port other than 2903 it first tries a new host from the list, and restarts on
            // the current settings when no switch took place.
            if (Config.serverPort != 2903) {
                if (!ReconnectStrategyImpl.switchToAvailableHost()) {
                    ConnectionManager.start();
                }
            } else {
                ConnectionManager.start();
            }
        }
    }
}
