// Stand-in for the Umeng common SDK (com.umeng.commonsdk; its analytics are not to leave the
// machine here): keeps the app key, channel and device type the app configures, in memory, and
// notes each call in the Android log under tag "UMConfigure".
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static boolean initialized;

    private UMConfigure() {
    }

    public static synchronized void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.i("UMConfigure", "preInit appKey=" + key + " channel=" + channelName);
    }

    public static synchronized void init(Context context, String key, String channelName, int type, String pushSecret) {
        if (type != DEVICE_TYPE_PHONE && type != DEVICE_TYPE_BOX) {
            throw new IllegalArgumentException("unknown device type " + type);
        }
        appKey = key;
        channel = channelName;
        deviceType = type;
        initialized = true;
        Log.i("UMConfigure", "init appKey=" + key + " channel=" + channelName + " deviceType=" + type);
    }

    public static synchronized boolean isInit() {
        return initialized;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }

    public static synchronized String getChannel() {
        return channel;
    }

    public static synchronized int getDeviceType() {
        return deviceType;
    }
}
