/*
 * Bridges page script to the ad web view. closeAd forwards to the HTML event listener. jumpUrl
 * passes a non-empty url and app id to the AdWebView after a 1500 ms debounce kept in
 * lastCallTime.
 */
package com.meltavex.mobile.android.ui;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.meltavex.mobile.android.utils.Methods;

public class JsObject {

    public static final String TAG = "JsObject";

    private long lastCallTime = 0;

    private AdWebView.WebViewHtmlEventListener htmlEventListener;
    private AdWebView webView;

    public JsObject(AdWebView webView, AdWebView.WebViewHtmlEventListener htmlEventListener) {
        this.webView = webView;
        this.htmlEventListener = htmlEventListener;
    }

    @JavascriptInterface
    public void closeAd() {
        Methods.logInfo(TAG, "JsObject closeAd...");
        if (htmlEventListener == null) return;

        htmlEventListener.onClose();
    }

    @JavascriptInterface
    public void jumpUrl(String url, String appId) {
        Methods.logInfo(TAG, "JsObject jumpUrl...");
        long jumpTime = System.currentTimeMillis();

        // The first call stores its time and proceeds. A call less than 1500 ms later is dropped
        // and clears the stored time, so the next call proceeds again. For example, with calls at
        // 0, 1000 and 1200 ms, the first jumps, the second is dropped and the third jumps.
        if (lastCallTime == 0) {
            lastCallTime = jumpTime;
        } else {
            long time = jumpTime - lastCallTime;
            Methods.logInfo(TAG, "jumpTime - lastCallTime = " + time);

            if (time < 1500) {
                lastCallTime = 0;
                return;
            }
            lastCallTime = jumpTime;
        }
        if (TextUtils.isEmpty(url)) return;

        webView.jumpUrl(url, appId);
    }

    void setWebViewHtmlEventListener(AdWebView.WebViewHtmlEventListener htmlEventListener) {
        this.htmlEventListener = htmlEventListener;
    }
}
