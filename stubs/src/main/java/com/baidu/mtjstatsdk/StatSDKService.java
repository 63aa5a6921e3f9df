// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mtjstatsdk, not served by Maven
// Central): keeps each app key's channel and version and counts each event (id and label) in
// memory; with debug on, events go to the Android log under tag "StatSDKService". Nothing is sent.
package com.baidu.mtjstatsdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatSDKService {
    private static final Map<String, String> channels = new HashMap<String, String>();
    private static final Map<String, String> versions = new HashMap<String, String>();
    private static final Map<String, Boolean> debug = new HashMap<String, Boolean>();
    private static final Map<String, Integer> sendDelays = new HashMap<String, Integer>();
    private static final Map<String, Integer> counts = new HashMap<String, Integer>();

    private StatSDKService() {
    }

    public static synchronized void setAppChannel(Context context, String channel, boolean saveChannel, String appKey) {
        channels.put(appKey, channel);
    }

    public static synchronized void setDebugOn(boolean on, String appKey) {
        debug.put(appKey, Boolean.valueOf(on));
    }

    public static synchronized void setAppVersionName(String versionName, String appKey) {
        versions.put(appKey, versionName);
    }

    public static synchronized void setLogSenderDelayed(int seconds, String appKey) {
        sendDelays.put(appKey, Integer.valueOf(seconds));
    }

    public static synchronized void onEvent(Context context, String eventId, String label, int acc, String appKey) {
        String key = appKey + "/" + eventId + "/" + label;
        Integer n = counts.get(key);
        counts.put(key, Integer.valueOf((n == null ? 0 : n.intValue()) + acc));
        if (Boolean.TRUE.equals(debug.get(appKey))) {
            Log.d("StatSDKService", "event " + eventId + " label=" + label + " +" + acc + " channel="
                    + channels.get(appKey) + " version=" + versions.get(appKey));
        }
    }

    /** How often the event with the label was counted for the app key. */
    public static synchronized int getEventCount(String appKey, String eventId, String label) {
        Integer n = counts.get(appKey + "/" + eventId + "/" + label);
        return n == null ? 0 : n.intValue();
    }

    public static synchronized String getAppChannel(String appKey) {
        return channels.get(appKey);
    }
}
