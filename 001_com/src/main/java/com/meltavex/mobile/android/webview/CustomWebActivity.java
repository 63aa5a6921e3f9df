/*
 * Hosts a WebView, created in code, that loads the URL passed in the "WebLoadUrl" extra, and tears
 * it down when the activity is destroyed. onCreate runs its steps in a fixed order: the layout,
 * then initView (which creates the WebView), then initWebSettings (which needs that WebView), then
 * loadUrlFromIntent, so the clients are in place before the first page starts. start() writes the
 * same extra key that loadUrlFromIntent reads. Tel and sms links go to other apps, and page
 * requests for location ask the user in a dialog.
 */
package com.meltavex.mobile.android.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class CustomWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private FrameLayout webContainer;

    /**
     * A missing intent, or a null or empty extra, leaves the WebView blank and shows no error,
     * since TextUtils.isEmpty is true for null.
     */
    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String jsUrl = intent.getStringExtra("WebLoadUrl");
            if (!TextUtils.isEmpty(jsUrl))
                webView.loadUrl(jsUrl);
        }
    }

    private void initWebSettings() {
        // Passing false clears only the in-memory cache; disk cache files are kept until onDestroy
        // calls clearCache(true).
        webView.clearCache(false);
        // On SDK 19 and below the view is drawn on a software layer instead of the GPU.
        if (Build.VERSION.SDK_INT <= 19) {
            // 使webview使用到的硬件加速失效
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        final WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Network images are held back while the page loads, so text shows first; the
        // onPageFinished callback below lifts the block, so images appear only after a page
        // finishes.
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setTextZoom(100);
        // 支持插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // getDir returns a private app directory, creating it when absent; it is used only as the
        // path of the geolocation database.
        String cacheDirPath = this.getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(cacheDirPath);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling of http content on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 去掉滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Lifts the image block set in initWebSettings, once for each finished page.
                settings.setJavaScriptEnabled(true);
                settings.setBlockNetworkImage(false);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tel and sms links are handed to the system as ACTION_VIEW and true is returned
                // so the WebView does not load them itself; if no app handles the intent,
                // startActivity throws ActivityNotFoundException, which is not caught here. Every
                // other URL returns false and loads in place.
                if (url.startsWith("tel:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so the user must press a button: OK grants
                // access for this origin and Cancel denies it, and retain=false means the choice
                // is not remembered. show() returns at once, so the callback runs later, on the
                // button click.
                new AlertDialog.Builder(CustomWebActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }


    /**
     * A null context returns silently; the URL is not checked, so an empty one opens a blank page.
     */
    public static void start(Context mContext, String url) {
        if (mContext == null)
            return;
        Intent intent = new Intent(mContext, CustomWebActivity.class);
        intent.putExtra("WebLoadUrl", url);
        mContext.startActivity(intent);
    }


    private void initView() {
        webContainer = findViewById(R.id.fl_customweb_webcontainer);
        // The WebView is built with the activity as its context and added to the container in
        // code, so onDestroy can remove and destroy it.
        webView = new WebView(this);
        webContainer.addView(webView);
        findViewById(R.id.iv_customweb_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_customweb_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_custom_web);
        initView();
        initWebSettings();
        loadUrlFromIntent();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        // The null check, together with setting webView to null, makes a second call do only
        // super.onDestroy. The cookies are removed from the app-wide CookieManager, so every
        // WebView in the process loses them, not just this one.
        if (webView != null) {
            // The deprecated CookieSyncManager needs createInstance before getInstance, or
            // getInstance throws IllegalStateException.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // Detaching the clients stops late callbacks from reaching this activity after it has
            // finished.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.clearFormData();
            webView.onPause();
            webView.destroy();
            webView = null;
            if (webContainer != null){
                webContainer.removeAllViews();
            }
            System.gc();
        }
        // super.onDestroy runs last, after all WebView cleanup is done.
        super.onDestroy();
    }
}
