/*
 * Sets up a WebView hosted by an Activity and drives its page lifecycle. The constructor stores
 * the views, registers a refresh broadcast receiver, applies the WebView settings, installs a page
 * client and a chrome client, and syncs cookies. It then loads the start URL, or shows the bundled
 * offline page when no network is active. The page client records the current, last-good and
 * last-overridden URLs in shared fields, which refreshPage and getUploadSuccessParam read back to
 * pick what to reload. The chrome client drives the progress bar, cancels the loading timeout that
 * shouldOverrideUrlLoading posts, answers geolocation prompts and routes upload requests into
 * openFileChooserLocal. The owner calls pauseWebView, resumeWebView and destroyWebView from its
 * own lifecycle, and destroyWebView also unregisters the receiver.
 */
package com.meltavex.mobile.android.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.APKDownloadManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RenRenWebPluginSetting;
import com.meltavex.mobile.android.utils.RenRenWebSetting;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.providers.DownloadManager;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class WebViewParamSettedUtil {

    /**
     * Request code for every file-chooser activity started here; the result goes to the host
     * Activity's onActivityResult, so that handler must match this value.
     */
    private static int FILE_CHOOSER_REQUEST_CODE = 1;
    public static int requestCodeExtra = 2;

    /**
     * Font sizes handed to WebSettings in initWebView; WebSettings pins values outside 1..72 into
     * that range.
     */
    private static int MIN_FONT_SIZE = 8;
    private static int MIN_LOGICAL_FONT_SIZE = 8;
    private static int DEFAULT_FONT_SIZE = 16;
    private static int DEFAULT_FIXED_FONT_SIZE = 13;
    /**
     * Broadcast action that makes the receiver from registerRefreshReceiver reload the current
     * page with the upload-success flag appended.
     */
    public static final String REFRESH_ACTION = "action.refresh.H5";

    private BroadcastReceiver refreshReceiver;
    protected Activity activity;
    protected WebView webView;

    /**
     * url is the start address from the constructor and the last fallback for reloads; initUrl is
     * set each time shouldOverrideUrlLoading lets the WebView load a link.
     */
    protected String url;
    protected String initUrl;
    /**
     * cacheUrl is updated on every page start, including the offline page; lastCacheUrl only takes
     * URLs other than the offline page, and the constructor seeds it with url.
     */
    protected String lastCacheUrl;
    protected String cacheUrl;
    /**
     * True from the moment the offline page starts loading until a different page starts.
     */
    protected boolean networkErrorShown = false;

    /**
     * Last progress reported by the chrome client; refreshPage treats a value in 1..99 as a load
     * still running.
     */
    private int progressValue;

    /**
     * Target file for the camera capture intent; createImageCaptureIntent sets it, and each
     * file-chooser request clears it first.
     */
    private String captureFilePath = "";

    protected String downloadUrl;
    protected String downloadFileName;
    protected DownloadManager downloadManager;
    /**
     * Id of a download tracked in downloadManager; -1 means none, and onReceivedError only removes
     * a download when this is positive.
     */
    protected long downloadId = -1L;
    protected String downloadDir;

    protected ProgressBar progressBar;
    /**
     * Delay in seconds after which stopLoadingTask hides the progress bar, unless progress reaches
     * 80 first and cancels it.
     */
    protected int timeoutSeconds = 30;
    protected Handler handler;
    protected StopLoading stopLoadingTask;

    List<String> emotionIds;

    /**
     * Pending upload callback from the page; only one is kept, and a replaced one is answered with
     * null so the page gets a result.
     */
    private ValueCallback<Uri> filePathCallback = null;

    private void enableJavaScript(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Also lets scripts call window.open without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private Intent createVideoCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return intent;
    }

    private Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to a Camera folder under shared DCIM; mkdirs creates it when
        // absent.
        File envDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File mediaStorageDir = new File(envDir.getAbsolutePath() + File.separator + "Camera");
        mediaStorageDir.mkdirs();
        long dateTaken = System.currentTimeMillis();
        // A non-zero timestamp yields a name of IMG_ plus the date and time to the second; a zero
        // time gives the bare name IMG_.jpg.
        String filename = (dateTaken != 0) ? DateFormat
                .format("yyyyMMdd_kkmmss", dateTaken).toString() : "";
        captureFilePath = mediaStorageDir.getAbsolutePath() + File.separator + "IMG_" + filename + ".jpg";
        Uri captureUri = Uri.fromFile(new File(captureFilePath));
        // EXTRA_OUTPUT asks the camera app to save the full image at captureFilePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        return intent;
    }

    /**
     * Callers put a picker intent in EXTRA_INTENT as the main target, so the system chooser lists
     * picker apps plus the capture intents given here.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择应用");
        return chooser;
    }

    /**
     * Fallback for unrecognised accept types: any openable file, with photo and video capture
     * offered alongside.
     */
    private Intent createFileChooserIntent() {
        Intent openContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        openContentIntent.setType("*/*");
        Intent captureIntents = createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent());
        captureIntents.putExtra(Intent.EXTRA_INTENT, openContentIntent);
        return captureIntents;
    }

    private Intent createContentIntent(String acceptType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        return i;
    }

    private Intent createAudioCaptureIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Picks the same URL refreshPage would reload: cacheUrl unless it is the offline page, else
     * initUrl, else url. It then returns the flag with the right separator, e.g. "…/page?id=3"
     * gives "&upload_success=1" and "…/page" gives "?upload_success=1". url must be non-null when
     * the other two are null, since contains is called on the result.
     */
    private String getUploadSuccessParam() {
        String refreshUrl = null;
        if (cacheUrl != null && !cacheUrl.equals("file:///android_asset/web/network.html")) {
            refreshUrl = cacheUrl;
        } else if (initUrl != null) {
            refreshUrl = initUrl;
        } else {
            refreshUrl = url;
        }
        String uploadSuccessParam = "";
        if (refreshUrl.contains("?")) {
            uploadSuccessParam = "&upload_success=1";
        } else {
            uploadSuccessParam = "?upload_success=1";
        }
        return uploadSuccessParam;
    }

    /**
     * Download hook for the WebView; it only checks that external storage is mounted and shows a
     * centred toast if not, and starts no download itself.
     */
    private class APKDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String useragent, String disposition, String type, long size) {
            com.meltavex.mobile.android.base.Log.info("Webview_download", "New Download Phase 1");
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                Toast toast = Toast.makeText(activity, "需要SD卡",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * The receiver is bound to the activity, so unregisterRefreshReceiver in destroyWebView must
     * run before the activity goes away; each broadcast calls refreshPage with the upload-success
     * parameter.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshPage(getUploadSuccessParam());
            }
        };
        activity.registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    /**
     * Called from the constructor before any load, so every page loaded here gets these settings
     * and clients; progressBar must be non-null because it is made visible at the end.
     */
    private void initWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new APKDownLoadListener());

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        // 设置最小字体
        webSettings.setMinimumFontSize(MIN_FONT_SIZE);
        webSettings.setMinimumLogicalFontSize(MIN_LOGICAL_FONT_SIZE);
        // 设置默认字体
        webSettings.setDefaultFontSize(DEFAULT_FONT_SIZE);
        webSettings.setDefaultFixedFontSize(DEFAULT_FIXED_FONT_SIZE);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The two setting helpers are applied only on platform versions at or above the level each
        // check names.
        if (Methods.isSdkAtLeast(Build.VERSION_CODES.ECLAIR_MR1)) {
            RenRenWebSetting.apply(webSettings);
        }

        if (Methods.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            RenRenWebPluginSetting.apply(webSettings);
        }
        // File access lets the WebView load the bundled offline page from assets.
        webSettings.setAllowFileAccess(true);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        // Installs the clients here, before the constructor's first loadUrl, so the first page
        // already reports progress, errors and URL changes.
        webView.setWebViewClient(new RenRenWebViewClient());
        webView.setWebChromeClient(new RenRenWebChromeClient());
        progressBar.setVisibility(View.VISIBLE);
        webView.requestFocusFromTouch();
        enableJavaScript(webView);
    }

    public class RenRenWebViewClient extends WebViewClient {
        /**
         * URL of the last page that finished or was allowed to load; shouldOverrideUrlLoading
         * compares against it only to log a repeated load.
         */
        private String lastUrl = null;

        @Override
        public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
            Log.d("webTest", "onFormResubmission()");
            resend.sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("webTest", "onPageFinished(), url:" + url);
            lastUrl = url;
            super.onPageFinished(view, url);

            // For theme or emotion detail pages, the query's first 5 characters are dropped to get
            // the code, e.g. query "code=abc123" gives "abc123". If that code is in the owned
            // theme list, the page's changeBtnState(2) is run. A query shorter than 5 characters
            // or a null list throws inside the try and is only printed.
            if (url.contains("code") && url.contains("detail")) {
                Log.d("webTest", "Theme and Emotion url:" + url);
                String[] array = url.split("\\?");
                if (array.length > 1) {
                    String param = array[1];
                    boolean isGetButtonState = false;
                    try {
                        String code = param.substring(5, param.length());
                        emotionIds = APKDownloadManager.getInstance().getThemeCodes();
                        for (String emotionId : emotionIds) {
                            if (emotionId.equals(code)) {
                                isGetButtonState = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isGetButtonState) {
                        // loadUrl on a WebView must run on the UI thread, so the script call is
                        // posted there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:changeBtnState(2)");
                            }
                        });
                    }
                }
            }

            String title = view.getTitle();
            TextUtils.isEmpty(title);

            // Records a statistics event each time the like page finishes loading.
            if ("http://i.social.example/clientcenter/like".equals(url)
                    || "http://i.social-cn.example/clientcenter/like"
                    .equals(url)) {
                OpLog.create("Hk")
                        .setAction("Ba")
                        .commit();
            }
            // When Methods.needsAutoLogin decides the finished URL calls for it, the app logs in
            // again. On success, cookies are synced into the WebView, history is cleared and the
            // start url is loaded afresh.
            if (Methods.needsAutoLogin(url, WebViewParamSettedUtil.this.url)) {
                ServiceProvider.autoLogin(RenrenApplication.getContext(), new LoginStatusListener() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {

                    }

                    @Override
                    public void onLoginResult(long error_code, String error_msg, String ticket) {

                    }

                    @Override
                    public void onLoginSuccess() {
                        // The WebView work is posted to the application handler rather than run
                        // inside the login listener.
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Methods.syncWebViewCookies(activity);
                                webView.clearHistory();
                                webView.loadUrl(WebViewParamSettedUtil.this.url);
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            com.meltavex.mobile.android.base.Log.verbose("CamWebView", "BaseWebViewFragment onPageStarted");
            Log.d("webTest", "onPageStarted(), url:" + url);

            // Moving from the like page to the home page logs Ca or Cb depending on
            // Variables.isLiked; cacheUrl still holds the previous page here because it is updated
            // just below.
            if (("http://i.social.example/clientcenter/like".equals(cacheUrl) || "http://i.social-cn.example/clientcenter/like"
                    .equals(cacheUrl))
                    && ("http://i.social.example/client/home?wc=android12".equals(url) || "http://i.social-cn.example/client/home?wc=android12"
                    .equals(url))) {
                if (Variables.isLiked) {
                    OpLog.create("Hk").setAction("Ca").commit();
                } else {
                    OpLog.create("Hk").setAction("Cb").commit();
                }
            }
            // Recorded before the APK handling so reloads target the page just started even when
            // the download directory cannot be prepared.
            cacheUrl = url;
            if (!"file:///android_asset/web/network.html".equals(url)) {
                lastCacheUrl = cacheUrl;
                networkErrorShown = false;
            } else {
                networkErrorShown = true;
            }

            // For APK links the download directory is fixed under the external storage root and
            // prepared, and the method returns early if that fails. The file name is then taken
            // from the URL without its query.
            if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                Log.warn("Webview_download", "On Page start APK");
                File root = Environment.getExternalStorageDirectory();
                if (downloadDir == null || !downloadDir.equals(root.getPath() + "/SocialApp/downloads")) {
                    downloadDir = root.getPath() + "/SocialApp/downloads";
                }
                if (!WebProtocolDealUtil.prepareDownloadDir(downloadDir)) {
                    return;
                }

                downloadUrl = url;
                if (downloadUrl.indexOf(".apk") > -1) {
                    if (downloadUrl.contains("?")) {
                        String[] apkStrArray = downloadUrl.split("\\?");
                        downloadUrl = apkStrArray[0];
                        com.meltavex.mobile.android.base.Log.warn("Webview_download", "onPageStarted  remove ? url=" + downloadUrl);
                    }
                    // The loop walks back from the last path segment to the nearest one containing
                    // ".apk", then cuts the segment just after the extension. For example,
                    // "…/game.apk/download" yields "game.apk", and "…/app.apk?x=1" becomes
                    // "…/app.apk" first and then "app.apk".
                    String[] apkStrArray = downloadUrl.split("/");
                    if (downloadFileName != null || !"".equals(downloadFileName)) {
                        downloadFileName = "";
                    }
                    int apkSegment = apkStrArray.length - 1;
                    while (apkStrArray[apkSegment].indexOf(".apk") < 0) {
                        apkSegment--;
                    }
                    downloadFileName = apkStrArray[apkSegment];
                    int apkIndex = downloadFileName.indexOf(".apk");
                    downloadFileName = downloadFileName.substring(0, apkIndex + 4);

                }
                new File(downloadDir + "/" + downloadFileName).exists();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("webTest", "onReceivedError(), errorCode:" + errorCode + ", description:" + description + ", failingUrl:" + failingUrl);
            // Negative codes are the WebViewClient ERROR_* constants. With a tracked download, the
            // partial file is deleted, a failure toast is shown and the download is removed from
            // the manager; without one, the offline page replaces the failed load.
            if (errorCode < 0 && downloadFileName != null && downloadId > 0) {
                String filePath = downloadDir + "/" + downloadFileName;
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                Methods.showToast(RenrenApplication.getContext().getResources()
                                .getString(R.string.appwebview_download_file_failed),
                        false, true);
                downloadManager.remove(downloadId);
            } else if (errorCode < 0) {
                showNetworkErrorPage();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            com.meltavex.mobile.android.base.Log.verbose("CamWebView", "BaseWebViewFragment shouldOverrideUrlLoading");
            Log.d("webTest", "shouldOverrideUrlLoading(), url:" + url);
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (!WebProtocolDealUtil.isSupportedUrl(url)) {
                Log.d("webTest", "don't support this url:" + url);
                return true;
            }

            if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
                File root = Environment.getExternalStorageDirectory();
                if (downloadDir == null || !downloadDir.equals(root.getPath() + "/SocialApp/downloads")) {
                    downloadDir = root.getPath() + "/SocialApp/downloads";
                }
                if (!WebProtocolDealUtil.prepareDownloadDir(downloadDir)) {
                    return true;
                }

                downloadUrl = url;
                com.meltavex.mobile.android.base.Log.info("APKDownload", "Click APK link " + downloadUrl);
            }

            if (WebProtocolDealUtil.handleUrl((BaseActivity) activity, view, url)) {
                return true;
            }
            Log.d("jane.doeWeb", "come here");
            // Reached only for URLs the WebView will load itself; initUrl becomes the reload
            // fallback after cacheUrl.
            initUrl = url;
            if (url.equals(lastUrl)) {
                com.meltavex.mobile.android.base.Log.warn("webTest", "shouldOverrideUrlLoading() Send to View LoadURl Duplicate:" + url);
            }
            lastUrl = url;
            progressBar.setVisibility(View.VISIBLE);

            // Schedules the timeout on the uptime clock, e.g. the default 30 seconds posts
            // stopLoadingTask at now plus 30000 ms; onProgressChanged removes it once progress
            // reaches 80.
            handler.postAtTime(stopLoadingTask, SystemClock.uptimeMillis() + timeoutSeconds * 1000);
            return false;
        }
    }

    public class RenRenWebChromeClient extends WebChromeClient {
        /**
         * A finishing or missing activity gets an immediate denial. Otherwise a dialog asks the
         * user, and OK, Cancel and dismissal each answer the callback once. The retain flag is
         * always false, so the origin is asked again on its next request.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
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
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress of 80 or more cancels the timeout, but the bar hides only at 100; e.g. 85
            // keeps the bar visible without a pending timeout, and any value under 80 shows it
            // again.
            if (newProgress >= 80) {
                if (handler != null) {
                    handler.removeCallbacks(stopLoadingTask);
                }
                if (progressBar != null && newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            progressValue = newProgress;
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            TextUtils.isEmpty(title);
        }

        /**
         * These overloads override nothing in WebChromeClient, so they run only for a WebView that
         * looks them up by signature; each hands off to openFileChooserLocal with empty strings
         * for missing arguments.
         */
        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserLocal(uploadMsg, "", "");
        }

        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            openFileChooserLocal(uploadMsg, acceptType, "");
        }

        @ProguardKeep
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserLocal(uploadMsg, acceptType, capture);
        }
    }

    @ProguardKeep
    void openFileChooserLocal(ValueCallback<Uri> uploadMsg, String acceptTypes, String fileSource) {
        // A callback that is still pending is cancelled before the new request replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = uploadMsg;
        String[] values = acceptTypes.split(";");
        String acceptType = values[0];
        String fileType = "filesystem";
        if (fileSource.length() > 0) {
            fileType = fileSource;
        }
        if (fileSource.equals("filesystem")) {
            for (String viewer : values) {
                String[] valuePair = viewer.split("=");
                if (valuePair.length == 2) {
                    String key = valuePair[0];
                    if ("capture".equals(key)){
                        fileType = valuePair[1];
                    }
                }
            }
        }
        // Cleared so a stale photo path is not mistaken for this request's result; image requests
        // and the generic chooser set it again through createImageCaptureIntent.
        captureFilePath = null;
        if (acceptType.equals("image/*")) {
            if (fileType.equals("camera")) {
                activity.startActivityForResult(createImageCaptureIntent(), FILE_CHOOSER_REQUEST_CODE);
            } else {
                Intent intent = createChooserIntent(createImageCaptureIntent());
                intent.putExtra(Intent.EXTRA_INTENT, createContentIntent("image/*"));
                activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            }
        } else if (acceptType.equals("video/*")) {
            if (fileType.equals("camcorder")) {
                activity.startActivityForResult(createVideoCaptureIntent(), FILE_CHOOSER_REQUEST_CODE);
            } else {
                Intent intent = createChooserIntent(createVideoCaptureIntent());
                intent.putExtra(Intent.EXTRA_INTENT, createContentIntent("video/*"));
                activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            }
        } else if (acceptType.equals("audio/*")) {
            if (fileType.equals("microphone")) {
                activity.startActivityForResult(createAudioCaptureIntent(), FILE_CHOOSER_REQUEST_CODE);
            } else {
                Intent intent = createChooserIntent(createAudioCaptureIntent());
                intent.putExtra(Intent.EXTRA_INTENT, createContentIntent("audio/*"));
                activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            }
        } else {
            activity.startActivityForResult(createFileChooserIntent(), FILE_CHOOSER_REQUEST_CODE);
        }
    }

    /**
     * WebView.onPause is looked up and called by reflection; any failure is printed and the call
     * is skipped.
     */
    public void pauseWebView() {
        if (webView == null) {
            return;
        }
        try {
            WebView.class.getMethod("onPause").invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective call for onResume, but its failures are dropped without a log.
     */
    public void resumeWebView() {
        if (webView == null) {
            return;
        }
        try {
            Class.forName("android.webkit.WebView").getMethod("onResume").invoke(webView);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * While a load is in progress (1..99) this only stops it and resets progressValue, so a second
     * call performs the reload. At 0 or 100 it reloads cacheUrl (unless it is the offline page),
     * else initUrl, else url, with uploadSuccessParam appended verbatim.
     */
    public void refreshPage(String uploadSuccessParam) {
        if (webView == null) {
            return;
        }
        if (progressValue <= 99 && progressValue != 0) {
            webView.stopLoading();
            progressValue = 0;
        } else {
            if (cacheUrl != null && !cacheUrl.equals("file:///android_asset/web/network.html")) {
                webView.loadUrl(cacheUrl + uploadSuccessParam);
                com.meltavex.mobile.android.base.Log.info("BaseWebViewFragment", "refresh ::   load cacheUrl --- " + cacheUrl);
            } else if (initUrl != null) {
                webView.loadUrl(initUrl + uploadSuccessParam);
                com.meltavex.mobile.android.base.Log.info("BaseWebViewFragment", "refresh ::   load initUrl --- " + initUrl);
            } else {
                webView.loadUrl(url + uploadSuccessParam);
                com.meltavex.mobile.android.base.Log.info("BaseWebViewFragment", "refresh ::   load url --- " + url);
            }
        }
    }

    /**
     * Guards allow calling this even if registration never happened.
     */
    private void unregisterRefreshReceiver() {
        if (activity != null && refreshReceiver != null) {
            activity.unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Timeout task: it hides the progress bar but leaves the WebView's load running.
     */
    class StopLoading implements Runnable {
        @Override
        public void run() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The order matters: fields are set first because initWebView, the receiver and the clients
     * read them. The clients are installed before the first load, and cookies are synced before
     * the start URL is requested. With no active or available network, the offline page is shown
     * instead and url is not loaded.
     */
    public WebViewParamSettedUtil(Activity activity, WebView webView, ProgressBar progressBar, Handler webViewHandler, String url) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.url = url;
        this.lastCacheUrl = url;
        this.handler = webViewHandler;
        this.stopLoadingTask = new StopLoading();
        registerRefreshReceiver();
        initWebView();
        Methods.syncWebViewCookies(activity);
        // Download manager bound to this app's content resolver and package name; onReceivedError
        // uses it to remove failed downloads.
        downloadManager = new DownloadManager(activity.getContentResolver(), "com.meltavex.mobile.android");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            Log.d("@@@", "the is not available");
            showNetworkErrorPage();
        } else {
            if (!TextUtils.isEmpty(url)) {
                Log.d("@@@", "setView the url is:" + url);
                webView.loadUrl(url);
            }
        }
    }

    /**
     * If there is history, the WebView goes back one step before the offline page loads, and
     * history is kept so Back still works. With no history, history is cleared after the load so
     * the offline page is the only entry.
     */
    protected void showNetworkErrorPage() {
        boolean goBackAndClear = false;
        downloadUrl = "file:///android_asset/web/network.html";
        if (webView.canGoBack()) {
            webView.goBack();
            goBackAndClear = false;
        } else {
            goBackAndClear = true;
        }
        webView.loadUrl("file:///android_asset/web/network.html");
        if (goBackAndClear) {
            webView.clearHistory();
        }
    }

    /**
     * The WebView is blanked and its clients are detached so no callbacks reach this object. It is
     * removed from its parent before destroy, and exceptions along the way are printed. The
     * receiver is unregistered even when webView is null, and the WebView must not be used after
     * this call.
     */
    public void destroyWebView() {
        Log.d("webTest", "onDestroy(), url:" + url);
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.loadData("", "text/html", "utf-8");
                webView.reload();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }

                webView.removeAllViews();
                webView.freeMemory();
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        unregisterRefreshReceiver();
    }
}
