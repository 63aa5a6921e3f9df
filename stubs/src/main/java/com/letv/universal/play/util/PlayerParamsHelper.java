// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Passes player settings as parameter bundles ("player_param" = 1) to a player.
package com.letv.universal.play.util;

import android.os.Bundle;

import com.letv.universal.iplay.IPlayer;

public class PlayerParamsHelper {
    public static final int SOFTWARE_DECODER = 0;
    public static final int HARDWARE_DECODER = 1;

    private static void set(IPlayer player, String key, int... values) {
        if (player == null)
            return;
        Bundle b = new Bundle();
        b.putInt("player_param", 1);
        b.putString("key", key);
        b.putIntArray("values", values);
        player.setParameter(player.getPlayerId(), b);
    }

    public static void setDecoder(IPlayer player, int mode) {
        set(player, "decoder", mode);
    }

    public static void setWaterMark(IPlayer player, int minTime, int maxTime) {
        set(player, "watermark", minTime, maxTime);
    }

    public static void setPreCache(IPlayer player, int time) {
        set(player, "precache", time);
    }

    public static void setMaxCache(IPlayer player, int time) {
        set(player, "maxcache", time);
    }

    public static void setMaxDelayTime(IPlayer player, int time) {
        set(player, "maxdelay", time);
    }

    public static void setViewSizeChange(IPlayer player, int width, int height) {
        set(player, "viewsize", width, height);
    }
}
