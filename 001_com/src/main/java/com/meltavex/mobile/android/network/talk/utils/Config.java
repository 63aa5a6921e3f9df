package com.meltavex.mobile.android.network.talk.utils;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;

public final class Config {
    public static int talkPort = 25553;
    public static int httpPort = 80;
    public static String namespace = TalkNamespace.talkBaseUrl;
    public static final int defaultLimit = 40;

    /** default talk server: the talk host of the base url setting and the talk port */
    public static final String HOST = TalkNamespace.talkBaseUrl;
    public static final String HOST_NAME = HOST;
    public static final int SOCKET_PORT = 25553;
    public static final int HTTP_PORT = 80;

    /**
     * The talk server the connection reaches: the "talk_server_host"/"talk_server_port" settings
     * (see ConnectionManager), else the defaults; the host list can switch it.
     */
    public static volatile String serverHost = HOST;
    public static volatile int serverPort = SOCKET_PORT;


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
