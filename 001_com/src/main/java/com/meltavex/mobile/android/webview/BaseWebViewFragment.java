package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.view.SelectorImageView;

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

    /** the title bar's left view of pages that build their own back and close buttons */
    protected View leftView;

    protected ImageView backButton;

    protected SelectorImageView closeButton;

    /** text on the right of the title bar, when the caller gave one */
    private String rightTitleText;

    /** the title given by the caller, else the loaded page's */
    protected String pageTitle;

    protected WebView webView;

    protected View rootView;

    /** the page's view, as createContentView built it */
    protected View contentView;

    public static void show(Context context, String title, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        TerminalIAcitvity.show(context, BaseWebViewFragment.class, args);
    }

    /**
     * useNewActivity false shows the page inside the current activity's page stack, when context
     * is one.
     */
    public static void show(Context context, String title, String url, boolean useNewActivity) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        if (useNewActivity) {
            TerminalIAcitvity.show(context, BaseWebViewFragment.class, args);
        } else {
            BaseActivity.showFragment(context, BaseWebViewFragment.class, args);
        }
    }

    /** title in the middle of the title bar, rightTitle on its right. */
    public static void show(Context context, String title, String rightTitle, String url) {
        openWebPage(context, url, title, rightTitle, true);
    }

    public static void open(Context context, String title, String url) {
        show(context, title, url);
    }

    public static void openUrl(Context context, String title, String url) {
        show(context, title, url);
    }

    public static void openUrl(Context context, String title, String url, boolean useNewActivity) {
        show(context, title, url, useNewActivity);
    }

    public static void openWebView(Context context, String title, String url) {
        show(context, title, url);
    }

    public static void openWebPage(Context context, String title, String url) {
        show(context, title, url);
    }

    /**
     * Note the order: the url comes before the title here. rightTitle is shown on the right of
     * the title bar when set.
     */
    public static void openWebPage(Context context, String url, String title, String rightTitle,
            boolean useNewActivity) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        args.putString("right_title", rightTitle);
        if (useNewActivity) {
            TerminalIAcitvity.show(context, BaseWebViewFragment.class, args);
        } else {
            BaseActivity.showFragment(context, BaseWebViewFragment.class, args);
        }
    }

    /**
     * Loads the page again. A non-empty url replaces the page shown.
     */
    public void refreshPage(String newUrl) {
        if (webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
            webView.loadUrl(newUrl);
        } else {
            webView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        initArguments();
        loadGameInfo();
        onPrepare();
        onPageCreate(savedInstanceState);
    }

    /** Reads url, title and right title from the arguments; run first in onCreate. */
    protected void initArguments() {
        args = getArguments();
        if (args != null) {
            url = args.getString(KEY_URL);
            pageTitle = args.getString(KEY_TITLE);
            if (pageTitle == null) {
                pageTitle = args.getString("titleMiddle");
            }
            rightTitleText = args.getString("right_title");
        }
    }

    /**
     * Hook of the game pages, run in onCreate once the arguments are read: subclasses read their
     * game from args here.
     */
    protected void loadGameInfo() {
    }

    /** The page shown now: the WebView's current url, else the url it was opened with. */
    public String getUrl() {
        if (webView != null && webView.getUrl() != null) {
            return webView.getUrl();
        }
        return url;
    }

    /**
     * Hook run after the page went back one step in its history.
     */
    protected void onWebViewBack() {
    }

    /**
     * Hook of the older pages, run at the end of onCreate.
     */
    public void onPageCreate(Bundle savedInstanceState) {
    }

    /**
     * Hook of the older pages, run first in onDestroy.
     */
    public void onPageDestroy() {
    }

    /**
     * Hook for pages that build their url from the session (the search page); runs in onPrepare.
     */
    protected void buildUrl() {
    }

    /**
     * Hook for pages that pick their url from their arguments or a pending jump (the skin market,
     * the crowd-funding page); runs in onPrepare right after buildUrl.
     */
    protected void resolveUrl() {
    }

    /**
     * The title-bar mode of the older pages: its title is the page title when the caller gave
     * none. A page overrides this or getMode; none by default.
     */
    public BaseFlipperHead$Mode createMode() {
        return getMode();
    }

    public BaseFlipperHead$Mode getMode() {
        return null;
    }

    /**
     * Hook for pages that set url themselves once created (the advertisement page); runs just
     * before the page is loaded.
     */
    protected void prepareUrl() {
    }

    /**
     * Runs before the page is built; subclasses change url or pageTitle here. By default a url
     * without a scheme gets "http://".
     */
    protected void onPrepare() {
        loadEmotionUrl();
        buildUrl();
        resolveUrl();
        BaseFlipperHead$Mode mode = createMode();
        if (mode != null && TextUtils.isEmpty(pageTitle)) {
            pageTitle = mode.title;
        }
        if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            url = "http://" + url;
        }
    }

    /**
     * Hook for pages that build their url themselves (the emotion market); runs first in onPrepare.
     */
    protected void loadEmotionUrl() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    /** Builds the page with createView and keeps it as contentView. */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createView(inflater, container, savedInstanceState);
        return contentView;
    }

    /**
     * Builds the page: a WebView filling the fragment, loading url.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initWebView(webView);
        rootView = root;
        prepareUrl();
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
        view.setWebViewClient(new BaseWebViewFragment$RenRenWebViewClient(this));
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView v, String title) {
                if (TextUtils.isEmpty(args == null ? null : args.getString(KEY_TITLE)) && !TextUtils.isEmpty(title)) {
                    pageTitle = title;
                    setTitle(title);
                }
            }
        });
        initWebSettings();
    }

    /**
     * Hook run at the end of initWebView, for pages that change the WebView settings further.
     */
    public void initWebSettings() {
    }

    /**
     * Whether back walks the page's web history before leaving the page; pages may turn it off.
     */
    public boolean isGoBackEnabled() {
        return true;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        return createRightView(context, parent);
    }

    /**
     * The title bar's right view, as the older pages build it; by default the "right_title" text.
     */
    public View createRightView(Context context, ViewGroup parent) {
        if (TextUtils.isEmpty(rightTitleText)) {
            return super.getRightView(context, parent);
        }
        return TitleBarUtils.getRightTextView(context, rightTitleText);
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        return createLeftView(context, parent);
    }

    /**
     * The title bar's left view, as the older pages build it (null for none); by default the back
     * button.
     */
    public View createLeftView(Context context, ViewGroup parent) {
        return super.getLeftView(context, parent);
    }

    @Override
    public String onSetTitleString() {
        return pageTitle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack() && isGoBackEnabled()) {
            webView.goBack();
            onWebViewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        onPageDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
