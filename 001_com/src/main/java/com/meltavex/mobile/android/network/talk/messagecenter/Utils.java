package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Helpers of the talk layer: XML escaping, node values, account kinds and network state.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * Escapes the five XML special characters.
     */
    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Turns the five XML entities (left over from a double escaped text) back into characters.
     */
    public static String unescape(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * The node's text, or null for no node.
     */
    public static String getValue(XMPPNode node) {
        return node == null ? null : node.getValue();
    }

    /**
     * The node's text, or "" for no node or no text.
     */
    public static String getNodeValue(XMPPNode node) {
        String value = getValue(node);
        return value == null ? "" : value;
    }

    /**
     * A public account is one the talk database holds (PublicAccount keeps their ids).
     */
    public static boolean isPublicAccount(String userId) {
        return !TextUtils.isEmpty(userId) && PublicAccount.PUBLIC_ACCOUNTS.contains(userId);
    }

    public static boolean isPublicAccount(long userId) {
        return isPublicAccount(String.valueOf(userId));
    }

    public static boolean jO(String userId) {
        return isPublicAccount(userId);
    }

    /**
     * An account (not a person): a public account or a public page.
     */
    public static boolean isAccount(long userId) {
        return isPublicAccount(userId) || Methods.isPage(userId);
    }

    public static boolean isAccountUser(long userId) {
        return isAccount(userId);
    }

    public static boolean isSeeWorldAccount(long userId) {
        return isAccount(userId);
    }

    public static boolean isWorldAccount(long userId) {
        return isAccount(userId);
    }

    public static boolean isSystemAccount(long userId) {
        return Methods.isSystemAccount(userId);
    }

    public static boolean isOfficialAccount(long userId) {
        return Methods.isOfficialUid(userId) || isPublicAccount(userId);
    }

    public static boolean checkUserId(long userId) {
        return Methods.checkUserId(userId);
    }

    public static boolean isValidAccountId(String accountId) {
        return Methods.isValidUserId(accountId);
    }

    private static Context context() {
        Context context = TalkManager.INSTANCE.getContext();
        return context != null ? context : Methods.getAppContext();
    }

    public static boolean isNetworkAvailable() {
        return Methods.isNetworkAvailable(context());
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        return Methods.isWifiConnected(context());
    }

    /**
     * Android's data saver: background data restricted on a metered network.
     */
    public static boolean isDataSaverOn() {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered()
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
