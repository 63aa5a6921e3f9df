package com.meltavex.mobile.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.io.File;

/**
 * 网页里链接协议的处理。http/https/ftp/file 由网页自己打开；tel、sms、wtai、mailto、market
 * 以及其它应用的协议交给系统去打开。handleUrl 一类方法返回 true 表示链接已经处理，网页不再加载。
 */
public class WebProtocolDealUtil {

    private static final String TAG = "WebProtocolDealUtil";

    private static final String WTAI_CALL = "wtai://wp/mc;";

    /** The schemes a page loads itself. */
    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("ftp:")
                || lower.startsWith("file:") || lower.startsWith("about:") || lower.startsWith("javascript:");
    }

    /**
     * Urls a page may follow: the web ones, and those another app on the device opens.
     */
    public static boolean isSupportedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isWebUrl(url)) {
            return true;
        }
        return url.contains(":");
    }

    public static boolean handleUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || isWebUrl(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("tel:")) {
            callPhone(context, url);
        } else if (lower.startsWith("sms:") || lower.startsWith("smsto:")) {
            sendSms(context, url);
        } else if (lower.startsWith("wtai://wp/mc")) {
            makeWtaiCall(context, url);
        } else {
            return openWithSystem(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }

    public static boolean handleUrl(View view, String url) {
        return view != null && handleUrl(view.getContext(), url);
    }

    public static boolean handleUrl(Activity activity, WebView view, String url) {
        Context context = activity != null ? activity : (view != null ? view.getContext() : null);
        return handleUrl(context, url);
    }

    public static boolean dealUrl(View view, String url, Activity activity) {
        return handleUrl(activity != null ? activity : (view != null ? view.getContext() : null), url);
    }

    public static boolean dealProtocol(WebView view, String url) {
        return handleUrl(view, url);
    }

    public static void callPhone(Context context, String url) {
        openWithSystem(context, new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    public static void sendSms(Context context, String url) {
        openWithSystem(context, new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
    }

    /** "wtai://wp/mc;12345" dials 12345. */
    public static void makeWtaiCall(Context context, String url) {
        String number = url.length() > WTAI_CALL.length() ? url.substring(WTAI_CALL.length()) : "";
        callPhone(context, "tel:" + number);
    }

    /**
     * Creates the download directory when missing; false when it can't be written.
     */
    public static boolean prepareDownloadDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }
        return file.isDirectory() && file.canWrite();
    }

    public static boolean checkDownloadDir(String dir) {
        return prepareDownloadDir(dir);
    }

    private static boolean openWithSystem(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + intent.getData());
            return false;
        }
    }
}
