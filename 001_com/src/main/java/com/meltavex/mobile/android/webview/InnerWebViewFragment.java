package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * A web page of the app's own, opened by url alone; the title comes from the loaded page.
 */
public class InnerWebViewFragment extends BaseWebViewFragment {

    public static void show(Context context, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        TerminalIAcitvity.show(context, InnerWebViewFragment.class, args);
    }

    /**
     * useNewActivity false shows the page inside the current activity's page stack, when context
     * is one.
     */
    public static void openInnerWebView(Context context, String url, boolean useNewActivity) {
        if (useNewActivity) {
            show(context, url);
            return;
        }
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        BaseActivity.showFragment(context, InnerWebViewFragment.class, args);
    }

    public static void open(Context context, String url) {
        openUrl(context, url);
    }

    public static void openUrl(Context context, String url) {
        show(context, url);
    }

    /** The extra arguments (share title, cover, ...) go to the page with the url. */
    public static void openUrlWithArgs(Context context, String url, Bundle extras) {
        Bundle args = new Bundle();
        if (extras != null) {
            args.putAll(extras);
        }
        args.putString(KEY_URL, url);
        TerminalIAcitvity.show(context, InnerWebViewFragment.class, args);
    }

    /** The suffix (e.g. "/?rrtransfer=...") is appended to the url as it is. */
    public static void openUrlWithSuffix(Context context, String url, String suffix) {
        show(context, suffix == null ? url : url + suffix);
    }
}
