/*
 * Builds the rows of a debug screen that describes the running app: version name, pub date
 * resource, app config value, a fixed test text, several server addresses from ServiceProvider,
 * talk connection settings and a build flag. Instances are made only through create, which pairs
 * the object with a DebugManager and then fills the inherited item list, so callers always get a
 * populated instance. Row labels come from a string array resource, and each row's value is chosen
 * by the label's 1-based position in that array.
 */
package com.meltavex.mobile.android.debugtools;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.service.ServiceProvider;

/**
 * The ITEM_ constants are 1-based positions in the app_info_items array. Their order must match
 * the resource's order, or labels and values pair up wrongly.
 */
public class AppInfoItems extends DebugInfoItems{
    public static final int ITEM_VERSION = 1;
    public static final int ITEM_PUBDATE = 2;
    public static final int ITEM_APP_CONFIG = 3;
    public static final int ITEM_TEST_TEXT = 4;
    public static final int ITEM_SERVER_INFO = 5;
    public static final int ITEM_TALK_CONFIG = 6;
    public static final int ITEM_WEB_SERVER = 7;
    public static final int ITEM_API_SERVER = 8;
    public static final int ITEM_SERVICE_HOST = 9;
    public static final int ITEM_VIDEO_UPLOAD_SERVER = 10;
    public static final int ITEM_BUILD_FLAG = 11;
    
    public final static String APP_INFO_KEY = "appinfo";
    
    private DebugManager debugManager = null;
    
    private AppInfoItems(DebugManager dm){
        debugManager = dm;
    }
    
    /**
     * populateItems runs only after the constructor has stored the DebugManager, because the
     * version and pub date rows read that manager's context.
     */
    public static AppInfoItems create(DebugManager dm){
        AppInfoItems appInfoItems = new AppInfoItems(dm);
        appInfoItems.populateItems();
        return appInfoItems;
    }

    protected void populateItems() {
        String[] infoItems = RenrenApplication.getContext().getResources().getStringArray(R.array.app_info_items);
        // The loop covers every label, so i runs from 1 to the array length and infoItems[i - 1]
        // is the row's label. With a 12-entry array, the twelfth row would reach default and carry
        // only its tag.
        for (int i = ITEM_VERSION; i <= infoItems.length; i++) {
            DebugInfoItem item = new DebugInfoItem();
            item.setTag(infoItems[i - 1]);
            switch (i) {
                case ITEM_VERSION:
                    PackageManager pm = debugManager.getContext().getPackageManager();
                    PackageInfo info = null;
                    try {
                        // Flag 0 asks only for basic package info, which is enough to read
                        // versionName.
                        info = pm.getPackageInfo(debugManager.getContext().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionName = info.versionName;
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, versionName);
                    break;
                case ITEM_PUBDATE:
                    String pubDate = debugManager.getContext().getResources()
                            .getString(R.string.pubdate);
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, pubDate);
                    break;
                case ITEM_APP_CONFIG:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT,
                            String.valueOf(AppConfig.getConfigValue()));
                    break;
                case ITEM_TEST_TEXT:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, "测试文案");
                    break;
                case ITEM_SERVER_INFO:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, ServiceProvider.getServerInfo());
                    break;
                case ITEM_TALK_CONFIG:
                    // The talk row stores the host and both ports under separate keys and is
                    // marked TALK. Its display text is then built as host:port(http)/port(socket)
                    // instead of from COMMENT.
                    item.putStringValue(DebugInfoItem.KEY.TALK_HOST, Config.namespace);
                    item.putIntValue(DebugInfoItem.KEY.TALK_HTTP_PORT, Config.httpPort);
                    item.putIntValue(DebugInfoItem.KEY.TALK_SOCKET_PORT, Config.talkPort);
                    item.setType(DebugInfoItem.TYPE.TALK);
                    break;
                case ITEM_WEB_SERVER:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, ServiceProvider.getWebServer());
                    break;
                case ITEM_API_SERVER:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, ServiceProvider.getApiServer());
                    break;
                case ITEM_SERVICE_HOST:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, ServiceProvider.getServiceHost());
                    break;
                case ITEM_VIDEO_UPLOAD_SERVER:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, ServiceProvider.getVideoUploadServer());
                    break;
                case ITEM_BUILD_FLAG:
                    item.putStringValue(DebugInfoItem.KEY.COMMENT, AppConfig.getBuildFlag());
                default:
                    break;
            }
            // Each row is appended even when the switch set no value, so the row count always
            // equals the label count.
            this.items.add(item);
        }
    }
}
