package com.meltavex.mobile.android.network.talk.utils;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;

public final class Config {
    public static int talkPort = 25553;
    public static int httpPort = 80;
    public static String namespace = TalkNamespace.talkBaseUrl;
    public static final int defaultLimit = 40;


   /**
    * Off by default. When on, EventHandlerThread checks each message's target.
    */
   private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Config.debug = debug;
    }
}
