// Stand-in for the Baidu Mobile Statistics game SDK (com.baidu.mtjstatsdk.game, not served by
// Maven Central): keeps, per app key, which statistics are switched on and whether the game
// statistics were started, in memory. Nothing is sent.
package com.baidu.mtjstatsdk.game;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BDGameSDK {
    private static final Map<String, Integer> switches = new HashMap<String, Integer>();
    private static final Map<String, Boolean> started = new HashMap<String, Boolean>();

    private BDGameSDK() {
    }

    public static synchronized void setOn(Context context, int flags, String appKey) {
        Integer old = switches.get(appKey);
        switches.put(appKey, Integer.valueOf((old == null ? 0 : old.intValue()) | flags));
    }

    public static synchronized void initGame(Context context, String appKey) {
        started.put(appKey, Boolean.TRUE);
    }

    public static synchronized boolean isOn(String appKey, int flag) {
        Integer v = switches.get(appKey);
        return v != null && (v.intValue() & flag) == flag;
    }

    public static synchronized boolean isStarted(String appKey) {
        return Boolean.TRUE.equals(started.get(appKey));
    }
}
