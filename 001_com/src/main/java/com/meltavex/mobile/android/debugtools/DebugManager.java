/*
 * Holds the debug-only server overrides. Defaults are captured from ServiceProvider and Config
 * when the class loads; loadSettings replaces them with values saved in the "debug_config"
 * SharedPreferences and pushes the server addresses into ServiceProvider, while saveSetting
 * applies a Bundle of new values in memory and persists them under the same keys. loadItems builds
 * the DebugInfoItems list for one setting type, reading server entries from the config file set
 * through setFilePath. Access goes through getInstance, which yields null unless AppConfig reports
 * a debug build.
 */
package com.meltavex.mobile.android.debugtools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.service.ServiceProvider;

/**
 * 调试工具统一管理
 * 
 */
public class DebugManager {
    private static final boolean DEBUG_ENABLED = false;

    public static final int TYPE_BASIC_INFO = 1;

    public static final int TYPE_MCS = 2;
    public static final int TYPE_TALK = 3;
    public static final int TYPE_CHANNEL = 4;
    public static final int TYPE_EMOTION = 5;
    public static final int TYPE_SKIN = 6;
    public static final int TYPE_INCSYNC = 7;
    public static final int TYPE_PAYMENT = 8;
    public static final int TYPE_VIDEO = 9;

    public static final String CONFIG_FILE_PATH = "config_file_path";
    public static final String CONFIG_SETTING_TYPE = "config_setting_type";

    public static final String DEBUG_MCS = "debug_mcs";
    public static final String DEBUG_CHANNEL = "debug_channel";

    public static final String DEBUG_EMOTION = "debug_emotion";
    public static final String DEBUG_SKIN = "debug_skin";
    public static final String DEBUG_INCSYNC = "debug_incsync";
    public static final String DEBUG_PAYMENT = "debug_payment";
    public static final String DEBUG_VIDEO = "debug_video";

    /**
     * Captured once when the class is initialised, so later ServiceProvider setters do not change
     * these fallbacks; loadSettings uses them for any key never saved.
     */
    private static final String defaultMcsServer = ServiceProvider.getMcsServer(),
            defaultTalkHost = Config.HOST;
    private static final int defaultTalkHttpPort = Config.HTTP_PORT,
            defaultTalkSocketPort = Config.SOCKET_PORT;
    private static final String defaultEmotionServer = ServiceProvider.getEmotionServer(),
            defaultSkinServer = ServiceProvider.getSkinServer(),
            defaultIncsyncServer = ServiceProvider.getIncSyncServer(),
            defaultPaymentServer = ServiceProvider.getPaymentServer(),
            defaultVideoServer = ServiceProvider.getVideoUploadServer();
    private static String defaultChannelServer = "9100218";

    /**
     * Current values, held in static fields shared by every instance and kept after release();
     * only the server addresses are also pushed to ServiceProvider.
     */
    public static String mcsServer = defaultMcsServer;
    private static String talkHost = defaultTalkHost;
    private static int talkHttpPort = defaultTalkHttpPort, talkSocketPort = defaultTalkSocketPort;
    private static String channelServer = defaultChannelServer;
    private static String emotionServer = defaultEmotionServer, skinServer = defaultSkinServer,
            incsyncServer = defaultIncsyncServer, paymentServer = defaultPaymentServer,
            videoServer = defaultVideoServer;

    /**
     * Singleton created lazily by getInstance and cleared by release.
     */
    private static DebugManager instance = null;
    private Context context;
    private String filePath;
    private String settingKey;
    private SharedPreferences preferences;
    /**
     * List for the setting type last passed to loadItems; null before the first load.
     */
    DebugInfoItems items = null;

    /**
     * Returns null when AppConfig.isDebug() is false, so callers must check the result;
     * synchronized so concurrent first calls create a single instance.
     */
    public static synchronized DebugManager getInstance() {
        if (!isEnabled()) {
            return null;
        }
        if (instance == null) {
            instance = new DebugManager();
        }
        return instance;
    }

    public static boolean isEnabled() {
        return AppConfig.isDebug();
    }

    /** Same as isEnabled */
    public static boolean isDebugMode() {
        return isEnabled();
    }

    /** Same as isEnabled */
    public static boolean isDebugEnabled() {
        return isEnabled();
    }

    /** Same as isDebuggable: whether tapping the settings title may unlock the debug entry */
    public static boolean isDebugUnlockable() {
        return isDebuggable();
    }

    public static boolean isDebuggable() {
        return AppConfig.isDebug();
    }

    /**
     * Private so instances come only from getInstance; RenrenApplication's context must already be
     * available, since the "debug_config" preferences are opened right away.
     */
    private DebugManager() {
        this.context = RenrenApplication.getContext();
        preferences = this.context.getApplicationContext().getSharedPreferences("debug_config",
                Context.MODE_PRIVATE);
    }

    /**
     * Copies the new value from the Bundle into the matching static field and, for servers kept by
     * ServiceProvider, sets it there too; talk and channel values stay only in this class.
     * TYPE_BASIC_INFO and unknown types change nothing. A missing string key gives null and a
     * missing int key gives 0.
     */
    private void applySetting(int settingType, Bundle bundle) {
        switch (settingType) {
        case TYPE_BASIC_INFO:
            break;
        case TYPE_MCS:
            mcsServer = bundle.getString(DebugInfoItem.KEY.COMMENT.name());
            ServiceProvider.setMcsServer(mcsServer);
            break;
        case TYPE_TALK:
            talkHost = bundle.getString(DebugInfoItem.KEY.TALK_HOST.name());
            talkHttpPort = bundle.getInt(DebugInfoItem.KEY.TALK_HTTP_PORT.name());
            talkSocketPort = bundle.getInt(DebugInfoItem.KEY.TALK_SOCKET_PORT.name());
            break;
        case TYPE_CHANNEL:
            channelServer = bundle.getString(DebugInfoItem.KEY.COMMENT.name());
            break;
        case TYPE_EMOTION:
            emotionServer = bundle.getString(DebugInfoItem.KEY.COMMENT.name());
            ServiceProvider.setEmotionServer(emotionServer);
            break;
        case TYPE_SKIN:
            skinServer = bundle.getString(DebugInfoItem.KEY.COMMENT.name());
            ServiceProvider.setSkinServer(skinServer);
            break;
        case TYPE_INCSYNC:
            incsyncServer = bundle.getString(DebugInfoItem.KEY.COMMENT.name());
            ServiceProvider.setIncSyncServer(incsyncServer);
            break;
        case TYPE_PAYMENT:
            paymentServer = bundle.getString(DebugInfoItem.KEY.COMMENT.name());
            ServiceProvider.setPaymentServer(paymentServer);
            break;
        case TYPE_VIDEO:
            videoServer = bundle.getString(DebugInfoItem.KEY.COMMENT.name());
            ServiceProvider.setVideoUploadServer(videoServer);
            break;
        }
    }

    /**
     * Drops the context and the singleton so the next getInstance builds a fresh manager, and
     * closes the config stream held by the current items; the static setting values stay as they
     * are.
     */
    public void release() {
        this.context = null;
        instance = null;
        if (items != null) {
            items.close();
        }
    }

    public Context getContext() {
        return this.context;
    }

    public DebugInfoItems getItems() {
        return items;
    }

    /**
     * Clears and discards the previous list first, then builds one for the type; server types read
     * from filePath, so setFilePath must be called before, and an unknown type leaves items null.
     */
    void loadItems(int settingType) {
        if (items != null) {
            items.clear();
            items = null;
        }
        switch (settingType) {
        case TYPE_BASIC_INFO:
            items = AppInfoItems.create(instance);
            settingKey = DebugManagerActivity.DEBUG_BASIC_INFO;
            break;
        case TYPE_MCS:
            items = ServerItems.create(ServerItems.MCS_SERVER_TYPE, filePath);
            settingKey = DEBUG_MCS;
            break;
        case TYPE_TALK:
            items = ServerItems.create(ServerItems.TALK_SERVER_TYPE, filePath);
            settingKey = DebugManagerActivity.DEBUG_TALK;
            break;
        case TYPE_CHANNEL:
            items = ServerItems.create(ServerItems.CHANNEL_SERVER_TYPE, filePath);
            settingKey = DEBUG_CHANNEL;
            break;
        case TYPE_EMOTION:
            items = ServerItems.create(ServerItems.EMOTION_SERVER_TYPE, filePath);
            settingKey = DEBUG_EMOTION;
            break;
        case TYPE_SKIN:
            items = ServerItems.create(ServerItems.SKIN_SERVER_TYPE, filePath);
            settingKey = DEBUG_SKIN;
            break;
        case TYPE_INCSYNC:
            items = ServerItems.create(ServerItems.INCSYNC_SERVER_TYPE, filePath);
            settingKey = DEBUG_INCSYNC;
            break;
        case TYPE_PAYMENT:
            items = ServerItems.create(ServerItems.PAYMENT_SERVER_TYPE, filePath);
            settingKey = DEBUG_PAYMENT;
            break;
        case TYPE_VIDEO:
            items = ServerItems.create(ServerItems.VIDEO_SERVER_TYPE, filePath);
            settingKey = DEBUG_VIDEO;
            break;
        }
    }

    /**
     * Keys here match those written by saveSetting: servers use the DEBUG_* names and talk fields
     * use the DebugInfoItem.KEY names, so a saved value survives restarts. Talk host, ports and
     * channel are only read into fields here.
     */
    public void loadSettings() {
        mcsServer = preferences.getString(DEBUG_MCS, defaultMcsServer);
        talkHost = preferences.getString(DebugInfoItem.KEY.TALK_HOST.name(), defaultTalkHost);
        talkHttpPort = preferences.getInt(DebugInfoItem.KEY.TALK_HTTP_PORT.name(), defaultTalkHttpPort);
        talkSocketPort = preferences.getInt(DebugInfoItem.KEY.TALK_SOCKET_PORT.name(),
                defaultTalkSocketPort);
        channelServer = preferences.getString(DEBUG_CHANNEL, defaultChannelServer);
        emotionServer = preferences.getString(DEBUG_EMOTION, defaultEmotionServer);
        skinServer = preferences.getString(DEBUG_SKIN, defaultSkinServer);
        incsyncServer = preferences.getString(DEBUG_INCSYNC, defaultIncsyncServer);
        paymentServer = preferences.getString(DEBUG_PAYMENT, defaultPaymentServer);
        videoServer = preferences.getString(DEBUG_VIDEO, defaultVideoServer);
        ServiceProvider.setMcsServer(mcsServer);
        ServiceProvider.setEmotionServer(emotionServer);
        ServiceProvider.setSkinServer(skinServer);
        ServiceProvider.setIncSyncServer(incsyncServer);
        ServiceProvider.setPaymentServer(paymentServer);
        ServiceProvider.setVideoUploadServer(videoServer);
    }

    /**
     * Maps the type to its preference key, applies the Bundle in memory, then writes it; returns
     * false with no change for TYPE_BASIC_INFO and unknown types. For example, TYPE_PAYMENT stores
     * the COMMENT string under debug_payment. The in-memory change stays even when commit returns
     * false.
     */
    public synchronized boolean saveSetting(int settingType, Bundle bundle) {
        boolean saved = false;
        String preKey = null;
        boolean isTalk = false;
        switch (settingType) {
        case TYPE_MCS:
            preKey = DEBUG_MCS;
            break;
        case TYPE_TALK:
            isTalk = true;
            break;
        case TYPE_CHANNEL:
            preKey = DEBUG_CHANNEL;
            break;
        case TYPE_EMOTION:
            preKey = DEBUG_EMOTION;
            break;
        case TYPE_SKIN:
            preKey = DEBUG_SKIN;
            break;
        case TYPE_INCSYNC:
            preKey = DEBUG_INCSYNC;
            break;
        case TYPE_PAYMENT:
            preKey = DEBUG_PAYMENT;
            break;
        case TYPE_VIDEO:
            preKey = DEBUG_VIDEO;
            break;
        default:
            return false;
        }
        applySetting(settingType, bundle);
        SharedPreferences.Editor editor = preferences.edit();
        // Talk settings are three values, so they are saved under the three KEY names instead of a
        // single preKey.
        if (isTalk) {
            editor.putString(DebugInfoItem.KEY.TALK_HOST.name(),
                    bundle.getString(DebugInfoItem.KEY.TALK_HOST.name()));
            editor.putInt(DebugInfoItem.KEY.TALK_HTTP_PORT.name(),
                    bundle.getInt(DebugInfoItem.KEY.TALK_HTTP_PORT.name()));
            editor.putInt(DebugInfoItem.KEY.TALK_SOCKET_PORT.name(),
                    bundle.getInt(DebugInfoItem.KEY.TALK_SOCKET_PORT.name()));
        } else {
            editor.putString(preKey, bundle.getString(DebugInfoItem.KEY.COMMENT.name()));
        }
        // commit writes synchronously and reports success, which becomes the return value.
        saved = editor.commit();
        return saved;
    }

    /**
     * Called once at app start: applies the saved debug server settings.
     */
    public void init() {
        loadSettings();
    }

    /**
     * Path of the XML config that loadItems passes to ServerItems.create.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
