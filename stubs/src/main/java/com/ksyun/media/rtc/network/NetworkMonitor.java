// Stand-in for the KSYun RTC SDK (com.ksyun.media.rtc): its engine is native code that does not load under Robolectric.
// Keeps the network listeners and the last known network type, and tells the listeners of each
// change handed to it; it watches no device.
package com.ksyun.media.rtc.network;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public interface NetworkChangeListener {
        void onNetworkDisconnected();

        void onNetworkConnected();

        void onNetworkTypeChanged();
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final CopyOnWriteArrayList<NetworkChangeListener> listeners = new CopyOnWriteArrayList<NetworkChangeListener>();
    private int networkType = NETWORK_WIFI;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(NetworkChangeListener listener) {
        if (listener != null)
            listeners.addIfAbsent(listener);
    }

    public void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    public int getNetworkType() {
        return networkType;
    }

    /** Records a new network type and tells the listeners what changed. */
    public void onNetworkChanged(int type) {
        int old = networkType;
        networkType = type;
        for (NetworkChangeListener l : listeners) {
            if (type == NETWORK_NONE)
                l.onNetworkDisconnected();
            else if (old == NETWORK_NONE)
                l.onNetworkConnected();
            else if (old != type)
                l.onNetworkTypeChanged();
        }
    }
}
