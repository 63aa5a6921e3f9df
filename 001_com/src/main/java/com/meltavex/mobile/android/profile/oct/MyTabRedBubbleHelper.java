/*
 * Keeps per-user version numbers for visitor and gift-ticket notifications in the
 * "myTabRedBubbleHelper" preferences file, and turns on the My-tab red bubble through
 * SettingManager when a newer version arrives. updateRedBubble parses a message's visitCount and
 * passes it to updateVisitorBubble. Both update methods compare the incoming version with the
 * stored one and save it when it is newer. They skip the bubble when isOnUserCenterPage finds the
 * user-center fragment on top.
 */
package com.meltavex.mobile.android.profile.oct;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.profile.fragments.UserCenterTempFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

/**
 * 保存通知版本号，收到更新的版本号时显示我的tab红点小气泡
 */
public class MyTabRedBubbleHelper {
    private static final String TAG = "MyTabRedBubbleHelper";

    public static String PREF_NAME = "myTabRedBubbleHelper";

    /**
     * Keys are built when the class initializes, by prefixing the user_id value held at that
     * moment, so each account's versions are stored apart.
     */
    public static String friendVersionKey = Variables.user_id + "friend_notification_version";
    public static String visitorVersionKey = Variables.user_id + "visitor_notification_version";
    public static String giftTicketVersionKey = Variables.user_id + "gift_ticket_notification_version";

    /**
     * True only when this app's task is on top, the context is a NewDesktopActivity, and getTopFragment()
     * returns a UserCenterTempFragment.
     */
    public static boolean isOnUserCenterPage(Context context) {
        // Context is checked in order: null, then whether the app is in the foreground, then
        // whether it is a NewDesktopActivity. Only then is the top fragment inspected.
        if (null != context && isAppInForeground(context) && context instanceof NewDesktopActivity) {
            BaseFragment baseFragment = ((NewDesktopActivity) context).getTopFragment();
            if (null != baseFragment && baseFragment instanceof UserCenterTempFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when nothing has been saved yet, so any positive incoming version counts as newer.
     */
    private static long getGiftTicketVersion() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long giftTicketVersion = sharedPreferences.getLong(giftTicketVersionKey, 0);
        return giftTicketVersion;
    }

    private static int getVisitorVersion() {
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int visitVersion = sharedPreferences.getInt(visitorVersionKey, 0);
        return visitVersion;
    }

    /**
     * Asks ActivityManager for the single most recent task and compares its top activity's package
     * with this context's package. A missing task, a missing top activity or an empty package name
     * gives false.
     */
    private static boolean isAppInForeground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName componentInfo = tasks.get(0).topActivity;
        String packagePath = componentInfo.getPackageName();
        if (TextUtils.isEmpty(packagePath)) {
            return false;
        }
        String packageName = mContext.getPackageName();
        if (packagePath.equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized on the class, together with updateVisitorBubble, so the read, compare and save
     * run as one step. A version equal to or lower than the stored one (default 0) is ignored. The
     * new version is saved even while the user-center page is showing, and setShowMyTabRedBubble(true) is then
     * skipped.
     */
    public synchronized static void updateGiftTicketBubble(long giftTicketVersion, Context context) {
        long sf = getGiftTicketVersion();
        if (sf < giftTicketVersion) {
            saveGiftTicketVersion(giftTicketVersion);
            if (!isOnUserCenterPage(context)) {
                SettingManager.getInstance().setShowMyTabRedBubble(true);
            }
        }
    }

    /**
     * commit writes synchronously; its boolean result is not checked.
     */
    private static void saveGiftTicketVersion(long giftTicketVersion) {
        SharedPreferences settings = RenrenApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        settings.edit().putLong(giftTicketVersionKey, giftTicketVersion).commit();
    }

    /**
     * With stored 3, an incoming 5 saves 5 and shows the bubble unless the user-center page is on
     * top, while an incoming 3 or 2 changes nothing.
     */
    public static synchronized void updateVisitorBubble(int visitorVersion, Context context) {
        Log.d(TAG, "sf value" + getVisitorVersion());
        Log.d(TAG, "value " + visitorVersion);
        int sf = getVisitorVersion();
        if (sf < visitorVersion) {
            saveVisitorVersion(visitorVersion);
            if (!isOnUserCenterPage(context)) {
                SettingManager.getInstance().setShowMyTabRedBubble(true);
            }
        }
    }

    /**
     * 通知消息带有访客版本号(visitCount)时更新访客红点; 没有或不是数字时不变
     */
    public static void updateRedBubble(com.meltavex.mobile.android.network.talk.xmpp.node.Message message) {
        if (message == null || message.visitCount == null || TextUtils.isEmpty(message.visitCount.getValue())) {
            return;
        }
        try {
            // The value is trimmed first, so " 12 " parses as 12. The application context passed
            // here is not a NewDesktopActivity, so isOnUserCenterPage returns false and any newer
            // version turns the bubble on.
            updateVisitorBubble(Integer.parseInt(message.visitCount.getValue().trim()), RenrenApplication.getContext());
        } catch (NumberFormatException e) {
            Log.d(TAG, "bad visitCount " + message.visitCount.getValue());
        }
    }

    private static void saveVisitorVersion(int visitorVersion) {
        SharedPreferences settings = RenrenApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        settings.edit().putInt(visitorVersionKey, visitorVersion).commit();

    }
}
