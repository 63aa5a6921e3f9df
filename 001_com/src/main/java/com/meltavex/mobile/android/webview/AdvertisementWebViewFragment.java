/*
 * Shows an advertisement page in a WebView after signing the user in through cookies. onCreateView
 * installs the download-aware client. When a network is active, it also hides the page behind a
 * progress view and starts a chain of tasks. The cookie task fetches the user's store,
 * startAuthTokenTask copies it into the WebView, and reloadPage finally loads the URL taken from
 * the arguments. Package-private fields are shared with those tasks and the client, which read and
 * write the download state and call back into the error, desktop and install methods here.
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
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.RenrenBaseTabsLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.providers.DownloadManager;
import com.meltavex.renren_account_manager.Config;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.http.client.CookieStore;

public class AdvertisementWebViewFragment extends BaseWebViewFragment {

    String advertisementUrl ;
    String apkUrl;
    String apkFileName;
    String pageTitle;
    RelativeLayout progressLayout;
    RenrenBaseTabsLayout tabsLayout;
    CookieStore cookieStore;
    String downloadDir;

    private static String TAG="AdvertisementWebViewFragment";

    private TextView titleView;
    
    private boolean loadFailed;
    
    private AdvertisementWebViewFragment$BuildCookieTask cookieTask;
    AdvertisementWebViewFragment$ShowAuthTokenWebTask authTokenTask;
    DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued; onReceivedError only cancels when this is above zero.
     */
    long downloadId = -1;
    private static int retryCount=0;
    private static final String LOGIN_URL = "https://login.social.example/mlogin/auth/login?";

    /**
     * The lookahead requires #optype=2 and [^/]* may match empty, so find() succeeds for any URL
     * containing that text.
     */
    static final Pattern OPTYPE_PATTERN = Pattern.compile("[^/]*(?=#optype\\=2)");

    public AdvertisementWebViewFragment() {
        new Handler();
    }

    /** Object the page keeps while shown (e.g. a running task); dropped when the page goes. */
    Object releasableObject;

    @Override
    public final void onDestroy() {
        releasableObject = null;
        super.onDestroy();
    }
    
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.args;
        if (args != null) {
            // This is the page reloadPage loads at the end of the cookie chain; without arguments
            // it stays null.
            advertisementUrl=args.getString("advertisement_url");
            Config.log("AuthUtil","onCreate---"+advertisementUrl);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    
    }
    
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (null != webView) {
            // The client is set before any load, so .apk links and titles are handled from the
            // first page.
            webView.setWebViewClient(new AdvertisementWebViewFragment$AppWebViewClient(this));
            pageTitle = webView.getTitle();
        }
        downloadManager = new DownloadManager(activity.getContentResolver(), "com.meltavex.mobile.android");
        ConnectivityManager manager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, no task starts and no advertisement load is requested here.
        if (info != null && info.isAvailable()) {
            // progressLayout and tabsLayout are assigned only in this branch. reloadPage and
            // showNetworkError use them without null checks, so the cookie chain must begin here.
            progressLayout = (RelativeLayout) rootView.findViewById(R.id.load_progress);
            rootView.findViewById(R.id.progress);
            progressLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            tabsLayout=(RenrenBaseTabsLayout) rootView.findViewById(R.id.renren_header_layout);
            tabsLayout.setVisibility(View.GONE);
            // A new cookie task starts only when none has run or the last one finished, so two
            // never run at once.
            if (cookieTask == null || cookieTask.getStatus() == AsyncTask.Status.FINISHED) {
                cookieTask = new AdvertisementWebViewFragment$BuildCookieTask(this);
                cookieTask.execute();
            }
        }
        return view;
    }
    private void startCookieTask() {
        if (cookieTask == null || cookieTask.getStatus() == AsyncTask.Status.FINISHED) {
            cookieTask = new AdvertisementWebViewFragment$BuildCookieTask(this);
            cookieTask.execute();
        }
    
    }
    
    void returnToDesktop() {
        Methods.showToast(Variables.context.getResources().getString(R.string.session_key_failure),
                false, true);
        // 关闭除当前页面外的所有Activity
        final int size = Variables.activityStack.size();
        // size is read before popping, so the loop empties the whole stack. Activities of the
        // current activity's class are popped but not finished.
        for (int i = 0; i < size; i++) {
            Activity stackedActivity = (Activity) Variables.activityStack.pop();
            
            if (stackedActivity.getClass() != activity.getClass()) {
                stackedActivity.finish();
            }
        }
        // Starting the desktop and finishing the current activity happen in the posted Runnable,
        // after the other activities were told to finish.
        runOnUiThread(new AdvertisementWebViewFragment$1(this));
    }

    void showNetworkError() {
        webView.stopLoading();
        progressLayout.setVisibility(View.GONE);
        // The bundled network.html asset replaces the page, and the hidden header and WebView are
        // shown again.
        webView.loadUrl("file:///android_asset/web/network.html");
        tabsLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.requestFocusFromTouch();
    }
    
    @Override
    public final BaseFlipperHead$Mode getMode(){
        return new BaseFlipperHead$ModeBuilder().setType(1).setTitle("")
                .build();
    }
    
    private static void noop() {
    }


    /**
     * Returns true when the file counts as handled: either its name equals the first queued
     * download's name, or it is a valid package and the installer was launched. A missing file
     * returns false. An invalid one is deleted and then returns false, which lets callers download
     * it again.
     */
    boolean installDownloadedApk() {
        boolean find = false;
        String loadFrom = downloadDir+"/"+apkFileName;
        File file = new File(loadFrom);
        if (!file.exists()) {
            find = false;
        }else {
            // 与下载队列中第一个文件同名时视为已处理
            if (AppWebViewFragment.downloadingUrls != null && AppWebViewFragment.downloadingUrls.size() > 0) {
                // Only the first queued URL is compared, and its name is cut the same way the
                // client cuts names. A last segment app-1.2.apk?x=1 has .apk at 7, so substring(0,
                // 11) gives app-1.2.apk.
                String apkStr = AppWebViewFragment.downloadingUrls.get(0);
                if (apkStr != null && apkStr.indexOf(".apk") >= 0) {
                    String[] segments = apkStr.split("/");
                    int tag;
                    int apkSegment = segments.length - 1;
                    while (segments[apkSegment].indexOf(".apk") < 0) {
                        apkSegment--;
                    }
                    String queuedName = segments[apkSegment];

                    tag = queuedName.indexOf(".apk");
                    queuedName = queuedName.substring(0, tag + 4);
                    if (apkFileName.compareTo(queuedName) == 0) {
                        return true;
                    }
                }
            }
            // 安装包有效则打开安装界面，否则删除
            if (Methods.isValidApk(activity, loadFrom)) {
                String fileType = "application/vnd.android.package-archive";
                String fileSource = "file://";
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(fileSource + loadFrom), fileType);
                // The installer gets a file URI of the downloaded path with the package-archive
                // MIME type, in a new task.
                launchActivity(intent);
                find = true;
                // Clearing the name after launch means the next link must supply a fresh one.
                apkFileName = null;
            } else {
                file.delete();
                find = false;
            }
        }
        return find;
    }
    
    void reloadPage(){
        if (null != webView) {
            // Each WebView call is guarded separately, so a failure in one still lets the layout
            // switch from progress view to page.
            try {
                webView.stopLoading();
            } catch (Exception e) {
            }
            progressLayout.setVisibility(View.GONE);
            try {
                webView.loadUrl(getAdvertisementUrl());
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
    
    /** Shows the loaded page's title in the title bar. */
    void updateTitle(String title) {
        // Falls back to the fragment's own title when no title view is set.
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setTitle(title);
        }
    }

    void launchActivity(Intent intent) {
        startActivity(intent);
    }

    private String getAdvertisementUrl(){
        return advertisementUrl;
    }


    private Handler handler;

    /**
     * Stores the cookies where ShowAuthTokenWebTask reads them, then starts that task unless one
     * is still running.
     */
    void startAuthTokenTask(CookieStore store) {
        cookieStore = store;
        if (authTokenTask == null || authTokenTask.getStatus() == AsyncTask.Status.FINISHED) {
            authTokenTask = new AdvertisementWebViewFragment$ShowAuthTokenWebTask(this);
            authTokenTask.execute();
        }
    }


}
