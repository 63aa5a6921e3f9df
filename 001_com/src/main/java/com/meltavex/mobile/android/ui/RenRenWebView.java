package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.webview.BaseWebViewFragment;

/**
 * 在应用内网页打开 url; title 为空时用 subtitle 作标题
 */
public class RenRenWebView {

    public static void open(Context context, String title, String subtitle, String url) {
        BaseWebViewFragment.open(context, TextUtils.isEmpty(title) ? subtitle : title, url);
    }
}
