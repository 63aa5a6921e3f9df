/*
 * Fragment that shows an advertisement URL passed in its arguments inside the base web view. On
 * creation it reads "advertisement_url", installs AppWebViewClient and, when a network is
 * available, hides the web view behind a loading layout and starts BuildCookiceTask. That task
 * puts the session cookie in place and hands off to StartLoadAdvertisementTask, which calls
 * reloadAdvertisement to load the page and swap the loading layout for the web view. Downloads of
 * ".apk" links share state here with the client: downloadUrl, apkFileName, downloadDir and
 * downloadId, plus the static AppWebViewFragment.downloadingUrls list.
 */
package com.meltavex.mobile.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.RenrenBaseTabsLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.providers.DownloadManager;

import java.io.File;
import java.util.regex.Pattern;

public class AdvertisementWebViewFragmentWithoutCookie extends BaseWebViewFragment {
    
    String advertisementUrl;
    String pageTitle;
    // Matches the path segment of links marked with "#optype=2"
    static final Pattern optypeUrlPattern = Pattern.compile("[^/]*(?=#optype\\=2)");
    String downloadUrl;
    BaseFlipperHead$Mode flipperMode;
    DownloadManager downloadManager;
    private TextView statusText;
    String apkFileName;
    String downloadDir;
    /**
     * -1 marks that no download has been enqueued; onReceivedError acts only when this is greater
     * than 0.
     */
    long downloadId = -1L;
    RelativeLayout loadingLayout;
    RenrenBaseTabsLayout tabsLayout;
    private String pendingName;
    
    private AdvertisementWebViewFragmentWithoutCookie$BuildCookiceTask cookieTask;

    private String savedUrl;

    /**
     * Stops any running load, hides the loading layout and shows the tabs and web view again.
     * Exceptions from the WebView calls are swallowed, so a failed stop or load still ends with
     * the views switched.
     */
    void reloadAdvertisement() {
        if (webView != null) {
            try {
                webView.stopLoading();
            } catch (Exception e) {
            }
            
            loadingLayout.setVisibility(View.GONE);
            try {
                webView.loadUrl(advertisementUrl);
            } catch (Exception e) {
            }
            tabsLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            try {
                webView.requestFocusFromTouch();
            } catch (Exception e) {
            }
            
        }
    }
    
    private String getAdvertisementUrl() {
        return advertisementUrl;
    }
    
    private void startCookieTask() {
        // A new cookie task is started only when none exists or the previous one has finished, so
        // at most one runs at a time.
        if (cookieTask == null || cookieTask.getStatus() == AsyncTask.Status.FINISHED) {
            cookieTask = new AdvertisementWebViewFragmentWithoutCookie$BuildCookiceTask(this, (byte) 0);
            cookieTask.execute();
        }
    }
  
    /**
     * Pops every entry from Variables.activityStack and finishes each one whose class differs from
     * the host activity's class, leaving the stack empty. The host itself is finished afterwards
     * by the runnable, which first opens DesktopActivity.
     */
    void returnToDesktop() {
        Methods.showToast(Variables.context.getResources()
                .getString(R.string.common_login_error), false, true);
        int renrenCount = Variables.activityStack.size();
        for (int i = 0; i < renrenCount; i++) {
            Activity activity = (Activity) Variables.activityStack.pop();
            if (activity.getClass() != this.activity.getClass()) {
                activity.finish();
            }
        }
        runOnUiThread(new AdvertisementWebViewFragmentWithoutCookie$1(this));
    }

    private static void doNothing() {


    }
    
    boolean installDownloadedApk(){
        boolean isInstalled;
        final String path = downloadDir + "/" + (apkFileName);
        File downloadFile = new File(path);
        if (downloadFile.exists() == false) {
            isInstalled = false;
        } else {
            if (AppWebViewFragment.downloadingUrls != null && AppWebViewFragment.downloadingUrls.size() > 0) {
                String url = AppWebViewFragment.downloadingUrls.get(0);
                if (url != null && url.indexOf(".apk") >= 0) {
                    String[] urlSplit = url.split("/");
                    int apkSegment = urlSplit.length - 1;
                    while (urlSplit[apkSegment].indexOf(".apk") < 0) {
                        apkSegment--;
                    }
                    String apkfileName = urlSplit[apkSegment];
                    int indexInt = apkfileName.indexOf(".apk");
                    apkfileName = apkfileName.substring(0, indexInt + 4);
                    if (apkFileName.compareTo(apkfileName) == 0) {
                        return true;
                    }
                }
            }
            if (Methods.isApkFileValid(activity, path) == false) {
                downloadFile.delete();
                isInstalled = false;
            } else {
                final Intent installIntent = new Intent();
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setAction(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
                startActivity(installIntent);
                // apkFileName is cleared after launching the installer, so onReceivedError no
                // longer sees an active download for this file.
                apkFileName = null;
                isInstalled = true;
            }
        }
        return isInstalled;
    }
    
    /** 换标题栏的模式, 标题跟着页面标题走 */
    final void updateFlipperMode(BaseFlipperHead$Mode mode) {
        flipperMode = mode;
        if (mode != null && mode.title != null) {
            setTitle(mode.title);
        }
    }

    @Override
    public final BaseFlipperHead$Mode getMode() {
        // Each call replaces flipperMode with a fresh type-1 mode with an empty title; the page
        // title is filled in later by the client through updateFlipperMode.
        flipperMode = new BaseFlipperHead$ModeBuilder().setType(1).setTitle( "" ).build();
        return flipperMode;
    }
  
    @Override
    protected final void prepareUrl() {
        // The base fragment loads from url, which is set to the advertisement URL read in
        // onCreate.
        url = advertisementUrl;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.args;
        if (bundle != null) {
            // "advertisement_url" is the only argument read; with no arguments advertisementUrl
            // stays null.
            advertisementUrl =  bundle.getString("advertisement_url");
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if(webView != null){
            // The client must be set before anything loads, so every navigation goes through its
            // download and title handling.
            webView.setWebViewClient(new AdvertisementWebViewFragmentWithoutCookie$AppWebViewClient(this));
            this.pageTitle = webView.getTitle();
        }
        downloadManager = new DownloadManager(activity.getContentResolver(), "com.meltavex.mobile.android");
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // The loading layout, tab layout and cookie task are set up only when a network is
        // available; without one the page is not loaded from here.
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            loadingLayout = (RelativeLayout)this.rootView.findViewById(R.id.messages_web_loading);
            this.rootView.findViewById(R.id.messages_web_loading_retry);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tabsLayout = (RenrenBaseTabsLayout)this.rootView.findViewById(R.id.rrbaseTabsLayout);
            tabsLayout.setVisibility(View.GONE);
            startCookieTask();
        }

        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
    
}
