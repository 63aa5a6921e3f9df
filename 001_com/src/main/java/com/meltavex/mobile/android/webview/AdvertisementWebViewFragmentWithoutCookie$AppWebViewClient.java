/*
 * WebView client for the advertisement fragment that turns any link whose URL contains ".apk" into
 * a DownloadManager download into Portal/downloads on external storage, and handles every other
 * link inside the same view while keeping the title bar in step with the page title. Navigation
 * enters through onPageStarted or shouldOverrideUrlLoading; both copy the URL and file name into
 * the fragment's downloadUrl, apkFileName and downloadDir fields. They then either hand an already
 * present file to fragment.installDownloadedApk or enqueue a new download. The shared static
 * AppWebViewFragment.downloadingUrls list keeps the same URL from being queued twice, and
 * onReceivedError undoes a failed download through the fragment's downloadId.
 */
package com.meltavex.mobile.android.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.providers.DownloadManager$Request;

import java.io.File;

public class AdvertisementWebViewFragmentWithoutCookie$AppWebViewClient extends
        BaseWebViewFragment$RenRenWebViewClient {
    private AdvertisementWebViewFragmentWithoutCookie fragment;

    public AdvertisementWebViewFragmentWithoutCookie$AppWebViewClient(
            AdvertisementWebViewFragmentWithoutCookie fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    /**
     * Returns false, after a toast, when external storage is not mounted; otherwise it points
     * fragment.downloadDir at <storage root>/Portal/downloads and creates that directory if it
     * does not exist yet. Both download paths call this before building a file path from
     * downloadDir.
     */
    private boolean prepareDownloadDirectory() {
        boolean isSuc = true;
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            File sdFile = Environment.getExternalStorageDirectory();
            if (fragment.downloadDir == null
                    || !fragment.downloadDir.equals(sdFile.getPath()
                            + "/Portal/downloads")) {
                fragment.downloadDir = sdFile.getPath() + "/Portal/downloads";
            }
            File file = new File(fragment.downloadDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            Methods.showToast(fragment.activity.getResources().getString(
                    R.string.download_sdcard_manage), false, true);
            isSuc = false;
        }
        return isSuc;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.pageTitle = fragment.webView.getTitle();
        fragment.flipperMode.title = fragment.pageTitle;
        fragment.updateFlipperMode(fragment.flipperMode);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A URL with ".apk" anywhere, query string included, is taken as a download and is never
        // passed to the superclass; every other URL refreshes the title bar first and then goes to
        // the base client.
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
            if (prepareDownloadDirectory()) {
                fragment.downloadUrl = url;
                if (fragment.downloadUrl.indexOf(".apk") >= 0) {
                    String[] urlSplit = fragment.downloadUrl.split("/");
                    if (fragment.apkFileName != null
                            || !"".equals(fragment.apkFileName)) {
                        fragment.apkFileName = "";
                    }
                    int apkSegment = urlSplit.length - 1;
                    while (urlSplit[apkSegment].indexOf(".apk") < 0) {
                        apkSegment--;
                    }
                    fragment.apkFileName = urlSplit[apkSegment];
                    int apkNameCount = fragment.apkFileName.indexOf(".apk");
                    fragment.apkFileName = fragment.apkFileName.substring(0,
                            apkNameCount + 4);
                }
                File file = new File(fragment.downloadDir + "/"
                        + fragment.apkFileName);
                // An existing file is handed to installDownloadedApk; the download is enqueued
                // only when the file is missing or that call reports it did not install anything.
                if (!file.exists() || !fragment.installDownloadedApk()) {
                    // downloadingUrls is a static list shared with AppWebViewFragment; the URL is
                    // enqueued only if that list is null, empty, or does not already hold it, so
                    // the same link is not queued twice.
                    if (AppWebViewFragment.downloadingUrls == null
                            || AppWebViewFragment.downloadingUrls
                                    .size() <= 0
                            || !AppWebViewFragment.downloadingUrls
                                    .contains(fragment.downloadUrl)) {
                        try {
                            DownloadManager$Request request = new DownloadManager$Request(Uri
                                    .parse(fragment.downloadUrl));
                            request.setOriginUri(Uri.parse(fragment.downloadUrl));
                            request.setNotificationVisibility(3);
                            request.setVisibleInDownloadsUi(true);
                            request.setShowRunningNotification(true);
                            request.setAllowedOverRoaming(true);
                            request
                                    .setTitle((CharSequence) ("Downloading:" + fragment.apkFileName)); // 通知栏提示信息
                            // The sub path matches the downloadDir that prepareDownloadDirectory
                            // set up, so the finished file lands where the existence check above
                            // looks for it.
                            request.setDestinationSubPath("Portal/downloads/" + fragment.apkFileName);
                            // The returned id is kept so onReceivedError can remove this download
                            // again.
                            fragment.downloadId = fragment.downloadManager
                                    .enqueue(request);
                            if (AppWebViewFragment.downloadingUrls != null) {
                                AppWebViewFragment.downloadingUrls
                                        .add(fragment.downloadUrl);
                            }
                        } catch (IllegalArgumentException e) {
                            // Uri.parse or the request rejected the link; the user gets a toast
                            // and nothing is queued.
                            Methods.showToast("暂不支持此类型链接的下载", false, true);
                        }
                    }
                }
            }
        } else {
            fragment.pageTitle = fragment.webView.getTitle();
            // Builds a type-1 mode with the current title only if none exists yet; otherwise the
            // existing mode is pushed to the title bar again unchanged.
            if (fragment.flipperMode == null) {
                fragment.flipperMode = new BaseFlipperHead$ModeBuilder().setType(
                        1).setTitle(fragment.pageTitle)
                        .build();
            }
            fragment.updateFlipperMode(fragment.flipperMode);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // WebViewClient error codes are negative, and the download is treated as failed only when
        // a download id is held and the failing URL is the one that was queued. The partial file
        // is deleted, the download is removed and the URL is dropped from the shared list, so a
        // later click can start it again.
        if (errorCode < 0 && fragment.apkFileName != null
                && fragment.downloadId > 0L
                && fragment.downloadUrl != null && fragment.downloadUrl.equals(failingUrl)) {
            final String apkFilePath = fragment.downloadDir + "/"
                    + fragment.apkFileName;
            File apkFile = new File(apkFilePath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            Methods.showToast(fragment.activity.getResources().getString(
                    R.string.download_fail), false, true);
            fragment.downloadManager.remove(fragment.downloadId);
            if (AppWebViewFragment.downloadingUrls != null
                    && AppWebViewFragment.downloadingUrls.size() > 0) {
                AppWebViewFragment.downloadingUrls
                        .remove(fragment.downloadUrl);
            }
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Any certificate error cancels the load, so pages with SSL problems are never shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Same download handling as onPageStarted, so a click on a ".apk" link starts the download
        // before any page load begins.
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
            if (prepareDownloadDirectory()) {
                fragment.downloadUrl = url;
                if (fragment.downloadUrl.indexOf(".apk") >= 0) {
                    String[] urlSplit = fragment.downloadUrl.split("/");
                    if (fragment.apkFileName != null
                            || !"".equals(fragment.apkFileName)) {
                        fragment.apkFileName = "";
                    }
                    int apkSegment = urlSplit.length - 1;
                    while (urlSplit[apkSegment].indexOf(".apk") < 0) {
                        apkSegment--;
                    }
                    fragment.apkFileName = urlSplit[apkSegment];
                    int apkNameCount = fragment.apkFileName.indexOf(".apk");
                    fragment.apkFileName = fragment.apkFileName.substring(0,
                            apkNameCount + 4);
                }
                File file = new File(fragment.downloadDir + "/"
                        + fragment.apkFileName);
                if (!file.exists() || !fragment.installDownloadedApk()) {
                    if (AppWebViewFragment.downloadingUrls == null
                            || AppWebViewFragment.downloadingUrls
                                    .size() <= 0
                            || !AppWebViewFragment.downloadingUrls
                                    .contains(fragment.downloadUrl)) {
                        try {
                            DownloadManager$Request request = new DownloadManager$Request(Uri
                                    .parse(fragment.downloadUrl));
                            request.setOriginUri(Uri.parse(fragment.downloadUrl));
                            request
                                    .setNotificationVisibility(3);
                            request.setVisibleInDownloadsUi(true);
                            request.setShowRunningNotification(true);
                            request.setAllowedOverRoaming(true);
                            request
                                    .setTitle((CharSequence) ("Downloading:" + fragment.apkFileName)); // 通知栏提示信息
                            request.setDestinationSubPath("Portal/downloads/" + fragment.apkFileName);
                            fragment.downloadId = fragment.downloadManager
                                    .enqueue(request);
                            if (AppWebViewFragment.downloadingUrls != null) {
                                AppWebViewFragment.downloadingUrls
                                        .add(fragment.downloadUrl);
                            }
                        } catch (IllegalArgumentException e) {
                            Methods.showToast("暂不支持此类型链接的下载", false, true);
                        }
                    }
                }
            }
        } else {
            // Login links on the portal host are loaded straight into this WebView; other links
            // update the title and are passed to the base client, except links whose URL has a
            // path segment followed by "#optype=2", which are dropped.
            if (!TextUtils.isEmpty(url)
                    && url.startsWith("http://mt.portal.example/login")) {
                fragment.webView.loadUrl(url);
            } else {
                fragment.pageTitle = fragment.webView.getTitle();
                fragment.flipperMode.title = fragment.pageTitle;
                fragment.updateFlipperMode(fragment.flipperMode);
                if (!AdvertisementWebViewFragmentWithoutCookie.optypeUrlPattern
                        .matcher(url).find()) {
                    super.shouldOverrideUrlLoading(view, url);
                }
            }
        }
        // Always true, so the WebView never loads a URL by itself; every load shown is one this
        // method or the base client started.
        return true;
    }
}
