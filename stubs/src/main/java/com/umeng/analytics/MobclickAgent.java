// Stand-in for the Umeng analytics SDK (com.umeng.analytics; its reports are not to leave the
// machine here): records each event with its attributes in memory (the last 1000) and in the
// Android log under tag "MobclickAgent"; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final int MAX_EVENTS = 1000;
    private static final List<Object[]> events = new ArrayList<Object[]>();
    private static boolean killed;

    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        if (eventId == null || eventId.length() == 0) {
            throw new IllegalArgumentException("event id is empty");
        }
        Map<String, Object> copy = attributes == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attributes);
        synchronized (events) {
            if (events.size() == MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new Object[]{eventId, copy, Long.valueOf(System.currentTimeMillis())});
        }
        Log.i("MobclickAgent", "event " + eventId + " " + copy);
    }

    /** Called as the app's process ends: the events so far are noted in the log and dropped. */
    public static void onKillProcess(Context context) {
        synchronized (events) {
            Log.i("MobclickAgent", "process ends with " + events.size() + " events recorded");
            events.clear();
            killed = true;
        }
    }

    /** The ids of the recorded events, oldest first. */
    public static List<String> getRecordedEventIds() {
        List<String> ids = new ArrayList<String>();
        synchronized (events) {
            for (Object[] e : events) {
                ids.add((String) e[0]);
            }
        }
        return ids;
    }

    /** The attributes of the last recorded event with the id, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getLastAttributes(String eventId) {
        synchronized (events) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i)[0].equals(eventId)) {
                    return (Map<String, Object>) events.get(i)[1];
                }
            }
        }
        return null;
    }

    public static boolean isProcessKilled() {
        return killed;
    }
}
