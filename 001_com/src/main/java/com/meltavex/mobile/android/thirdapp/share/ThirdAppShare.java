package com.meltavex.mobile.android.thirdapp.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Content shared into the app by another app: tells listeners when the share went out.
 */
public class ThirdAppShare {

    /** Broadcast sent when a share from another app has been published; extras are the share's */
    public static final String ACTION_SHARE_SUCCESS = "com.meltavex.mobile.android.thirdapp.SHARE_SUCCESS";

    public static void sendSuccessBroadcast(Context context, Bundle shareExtras) {
        Intent intent = new Intent(ACTION_SHARE_SUCCESS);
        if (shareExtras != null) {
            intent.putExtras(shareExtras);
        }
        context.sendBroadcast(intent);
    }

    /**
     * The share handed in by another app (the "args" bundle of its intent) as the app message sent
     * into a chat; null when the bundle is null or names no app.
     */
    public static com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg fromBundle(Bundle args) {
        if (args == null || android.text.TextUtils.isEmpty(args.getString("appId"))) {
            return null;
        }
        com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg appMsg = new com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg();
        appMsg.appId = args.getString("appId");
        appMsg.sdkVer = args.getString("sdkVersion", "1.0");
        appMsg.title = node("title", args.getString("title"));
        appMsg.description = node("des", args.getString("des"));
        appMsg.action = node("action", "1");
        appMsg.type = node("type", args.getString("messageType"));
        appMsg.url = node("url", args.getString("url"));
        appMsg.resLowUrl = node("reslowurl", args.getString("reslowurl"));
        appMsg.resHighUrl = node("reshighurl", args.getString("reshighurl"));
        appMsg.extInfo = node("extinfo", args.getString("extinfo"));
        com.meltavex.mobile.android.network.talk.xmpp.node.AppInfo appInfo = new com.meltavex.mobile.android.network.talk.xmpp.node.AppInfo();
        appInfo.appName = node("appname", args.getString("appname"));
        appInfo.appUrl = node("appurl", args.getString("appurl"));
        appMsg.appInfo = appInfo;
        return appMsg;
    }

    private static com.meltavex.mobile.android.network.talk.xmpp.XMPPNode node(String name, String value) {
        com.meltavex.mobile.android.network.talk.xmpp.XMPPNode node = new com.meltavex.mobile.android.network.talk.xmpp.XMPPNode(name);
        node.setValue(value);
        return node;
    }

    /** The app the current share came from: its id, name and icon (shown as the source). */
    public static String sourceAppId = "";
    public static String sourceAppName = "";
    public static String sourceAppIcon = "";

    /** Shares handed in by another app that are still waiting for login to finish. */
    public static int pendingShareCount;

    /** Null values are kept as "". */
    public static void setAppInfo(String appId, String appName, String appIcon) {
        sourceAppId = appId == null ? "" : appId;
        sourceAppName = appName == null ? "" : appName;
        sourceAppIcon = appIcon == null ? "" : appIcon;
    }

    /** Broadcast sent when the user backs out of a share from another app; extra "messageKey". */
    public static final String ACTION_SHARE_CANCELED = "com.meltavex.mobile.android.thirdapp.SHARE_CANCELED";

    /** Tells the app that started the share (by its message key) that the user cancelled it. */
    public static void notifyShareCanceled(String messageKey) {
        Intent intent = new Intent(ACTION_SHARE_CANCELED);
        intent.putExtra("messageKey", messageKey);
        com.meltavex.mobile.android.base.RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * The login screen that a share from another app went through is closing: a share still
     * pending (login not finished) is reported back to that app as cancelled.
     */
    public static void notifyShareResult(Context context, String messageKey) {
        if (pendingShareCount > 0) {
            pendingShareCount--;
            notifyShareCanceled(messageKey);
        }
    }

    /** Hands the user back to the app that started the share: that app hears the share was cancelled. */
    public static void backToThirdApp(String messageKey) {
        notifyShareCanceled(messageKey);
    }

    /**
     * The user left the share dialog without sharing: the app that handed the share in (its
     * "messageKey" in the share bundle) hears that the share was cancelled.
     */
    public static void sendResultToThirdApp(android.app.Activity activity, Bundle shareBundle) {
        String messageKey = shareBundle == null ? null : shareBundle.getString("messageKey");
        Intent intent = new Intent(ACTION_SHARE_CANCELED);
        intent.putExtra("messageKey", messageKey);
        activity.sendBroadcast(intent);
    }

    public static void setAppId(String appId) {
        sourceAppId = appId == null ? "" : appId;
    }
}
