package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * A page that shows one url in a WebView under the title bar. The url and the title come in the
 * arguments ("url", "title"); without a title the page's own title is shown once it loads. Back
 * goes back in the page history first.
 */
public class BaseWebViewFragment extends BaseFragment {

    public static final String KEY_URL = "url";

    public static final String KEY_TITLE = "title";

    protected BaseActivity activity;

    protected Bundle args;

    protected String url;

    /** the title given by the caller, else the loaded page's */
    protected String pageTitle;

    protected WebView webView;

    protected View rootView;

    public static void show(Context context, String title, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        TerminalIAcitvity.show(context, BaseWebViewFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        args = getArguments();
        if (args != null) {
            url = args.getString(KEY_URL);
            pageTitle = args.getString(KEY_TITLE);
        }
        onPrepare();
    }

    /**
     * Runs before the page is built; subclasses change url or pageTitle here. By default a url
     * without a scheme gets "http://".
     */
    protected void onPrepare() {
        if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            url = "http://" + url;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initWebView(webView);
        rootView = root;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return root;
    }

    /**
     * JavaScript and DOM storage on; links open in this page; the title follows the page when the
     * caller gave none; the progress bar shows while a page loads.
     */
    protected void initWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String target) {
                if (target != null && (target.startsWith("http://") || target.startsWith("https://"))) {
                    v.loadUrl(target);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView v, String target, Bitmap favicon) {
                if (isInitProgressBar()) {
                    showProgressBar();
                }
            }

            @Override
            public void onPageFinished(WebView v, String target) {
                if (isInitProgressBar()) {
                    dismissProgressBar();
                }
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String title) {
                if (TextUtils.isEmpty(args == null ? null : args.getString(KEY_TITLE)) && !TextUtils.isEmpty(title)) {
                    pageTitle = title;
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public String onSetTitleString() {
        return pageTitle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
