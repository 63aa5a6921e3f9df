package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.T;

/**
 * Owns the one connection to the talk server. The server address is a setting: the
 * "talk_server_host" and "talk_server_port" preferences when set, else Config's (the talk host of
 * the base url setting).
 */
public final class ConnectionManager {
    public static final String PREF_SERVER_HOST = "talk_server_host";
    public static final String PREF_SERVER_PORT = "talk_server_port";

    /** guards sConnection */
    public static final Object lock = new Object();

    public static volatile Connection sConnection;

    private ConnectionManager() {
    }

    public static boolean isConnected() {
        Connection connection = sConnection;
        return connection != null && connection.isReady();
    }

    public static void start() {
        start(TalkManager.INSTANCE.getContext(), null);
    }

    /**
     * Opens a connection unless one is open (or opening), no user is set or the user logged out.
     */
    public static void start(Context context, ConnectionArgs args) {
        if (TalkManager.INSTANCE.isLogout() || TalkManager.INSTANCE.getUserId() == 0) {
            T.log("ConnectionManager.start: no user, no connection");
            return;
        }
        synchronized (lock) {
            if (sConnection != null && sConnection.isAlive()) {
                return;
            }
            if (context != null) {
                applyServerSetting(context);
            }
            Connection.setReconnectStrategy(ReconnectStrategyImpl.getInstance());
            sConnection = new SocketConnection(args != null ? args : new ConnectionArgs());
            sConnection.start();
        }
    }

    /**
     * Closes the connection; isLogout stops the reconnects.
     */
    public static void stop(boolean isLogout) {
        synchronized (lock) {
            if (sConnection != null) {
                sConnection.disconnect(isLogout);
                sConnection = null;
            }
        }
    }

    /**
     * Queues the message; the polling thread writes it once the connection is ready. A dropped
     * connection is opened again.
     */
    public static void sendMessage(IMessage<?> message) {
        Connection.enqueueMessage(message);
        if (!isConnected()) {
            start();
        }
    }

    static void applyServerSetting(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String host = prefs.getString(PREF_SERVER_HOST, null);
        if (!TextUtils.isEmpty(host)) {
            Config.serverHost = host;
        }
        int port = prefs.getInt(PREF_SERVER_PORT, 0);
        if (port > 0) {
            Config.serverPort = port;
        }
    }
}
