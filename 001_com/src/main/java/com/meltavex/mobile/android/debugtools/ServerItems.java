/*
 * Loads the server entries of one category from the XML config file, using the parsing inherited
 * from DebugInfoItems.
 */
package com.meltavex.mobile.android.debugtools;

public class ServerItems extends DebugInfoItems {

    /**
     * Category types compared with the category element's first attribute; TALK_SERVER_TYPE also
     * selects the pipe-separated host and port parsing.
     */
    public static final String MCS_SERVER_TYPE = "mcs_server";
    public static final String TALK_SERVER_TYPE = "talk_server";
    public static final String CHANNEL_SERVER_TYPE = "channel";
    public static final String EMOTION_SERVER_TYPE = "emotion";
    public static final String SKIN_SERVER_TYPE = "skin";

    public static final String INCSYNC_SERVER_TYPE = "incsync";
    public static final String PAYMENT_SERVER_TYPE = "payment";
    public static final String VIDEO_SERVER_TYPE = "video";
    public final String className = "com.meltavex.mobile.android.debugtools.ServerItems";

    /**
     * Parses immediately, so the returned object already holds its items, or none if the file was
     * missing; its stream stays open until close() is called.
     */
    public static ServerItems create(String type, String filePath) {
        ServerItems instance = new ServerItems(filePath);
        instance.loadCategory(type);
        return instance;
    }

    private ServerItems(String filePath) {
        super();
        this.filePath = filePath;
    }

}
