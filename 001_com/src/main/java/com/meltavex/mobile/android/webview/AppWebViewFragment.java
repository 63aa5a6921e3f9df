package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import java.util.ArrayList;

/**
 * 应用的网页。url 在参数 "url" 里，从应用列表打开时在 "download_url" 里。
 * downloadingUrls 记着正在下载的安装包地址，下载完成或失败时由下载广播移除。
 */
public class AppWebViewFragment extends BaseWebViewFragment {

    public static final String KEY_DOWNLOAD_URL = "download_url";

    public static ArrayList<String> downloadingUrls = new ArrayList<String>();

    /** the url the page was opened with */
    private String initialUrl;

    public static void show(Context context, String title, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        TerminalIAcitvity.show(context, AppWebViewFragment.class, args);
    }

    @Override
    protected void onPrepare() {
        if (TextUtils.isEmpty(url) && args != null) {
            url = args.getString(KEY_DOWNLOAD_URL);
        }
        super.onPrepare();
        initialUrl = url;
    }

    public String getUrl() {
        return url;
    }

    public String getInitialUrl() {
        return initialUrl;
    }

    /** the url shown now, after the links followed in the page */
    public String getCurrentUrl() {
        return webView != null ? webView.getUrl() : null;
    }
}
