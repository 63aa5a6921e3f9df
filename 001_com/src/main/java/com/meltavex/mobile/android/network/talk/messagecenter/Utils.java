package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

/**
 * Helpers of the talk layer: XML escaping, node values, account kinds and network state. The
 * talk layer stands on its own (no app classes), so the id ranges of system accounts and public
 * pages are the same as in utils.Methods.
 */
public final class Utils {
    private static final long SYSTEM_ACCOUNT_MAX = 10000L;
    private static final long PAGE_ID_MIN = 600000000L;
    private static final long PAGE_ID_MAX = 700000000L;

    private Utils() {
    }

    private static boolean isPage(long userId) {
        return userId >= PAGE_ID_MIN && userId < PAGE_ID_MAX;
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

    /**
     * An account (not a person): a public account or a public page.
     */
    public static boolean isAccount(long userId) {
        return isPublicAccount(userId) || isPage(userId);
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
        return userId > 0 && userId < SYSTEM_ACCOUNT_MAX;
    }

    public static boolean isOfficialAccount(long userId) {
        return isSystemAccount(userId) || isPage(userId) || isPublicAccount(userId);
    }

    public static boolean checkUserId(long userId) {
        return userId > 0;
    }

    public static boolean isValidId(long id) {
        return checkUserId(id);
    }

    /**
     * A positive number written in digits only.
     */
    public static boolean isValidAccountId(String accountId) {
        if (TextUtils.isEmpty(accountId) || !TextUtils.isDigitsOnly(accountId)) {
            return false;
        }
        try {
            return Long.parseLong(accountId) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static NetworkInfo activeNetwork() {
        Context context = TalkManager.INSTANCE.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Android's data saver: background data restricted on a metered network.
     */
    public static boolean isDataSaverOn() {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        Context context = TalkManager.INSTANCE.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered()
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
