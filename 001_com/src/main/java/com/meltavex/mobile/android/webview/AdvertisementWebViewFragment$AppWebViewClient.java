/*
 * Runs the advertisement WebView and turns links to .apk files into background downloads instead
 * of page loads. The page-start and link-override paths both check external storage and take the
 * package name from the URL. They then either open an already downloaded file through the
 * fragment's installDownloadedApk or enqueue a request in the fragment's DownloadManager. The URL
 * is recorded in the list AppWebViewFragment shares, so the same URL is not queued twice. The
 * download state lives on the fragment, and onReceivedError reads it to roll back a failed
 * download.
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
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.providers.DownloadManager$Request;
import com.meltavex.renren_account_manager.Config;

import java.io.File;

public class AdvertisementWebViewFragment$AppWebViewClient
    extends BaseWebViewFragment$RenRenWebViewClient {
    private AdvertisementWebViewFragment fragment;

    public AdvertisementWebViewFragment$AppWebViewClient(AdvertisementWebViewFragment advertisementWebViewFragment) {
        super(advertisementWebViewFragment);

        this.fragment = advertisementWebViewFragment;
    }

    /**
     * Returns true with downloadDir set to the Social/downloads folder on external storage,
     * creating the folder if absent. It returns false after a toast when storage is not mounted.
     * The path is rebuilt on each call, so a changed storage root replaces the stored one.
     */
    private boolean checkExternalStorage() {
        boolean result = true;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            if (fragment.downloadDir == null
                    || !fragment.downloadDir.equals(sdcardDir.getPath() + "/Social/downloads")) {
                fragment.downloadDir = sdcardDir.getPath() + "/Social/downloads";
            }
            File downDir = new File(fragment.downloadDir);
            if (!downDir.exists()) {
                downDir.mkdirs();
            }

        } else {
            Methods.showToast(fragment.activity.getResources().getString(
                    R.string.sd_state_offline), false,
                    true);
            result = false;
        }

        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Config.log("AuthUtil", "onPageStarted---"+url);
        // Any URL that contains .apk anywhere, not only at the end, is treated as a download and
        // is not passed to the base client.
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {// 说明是要下载文件
            // 没有sd卡，则退出下载
            if (!checkExternalStorage()) {
                return;
            }
            fragment.apkUrl = url;
            int tag;
            if (fragment.apkUrl.indexOf(".apk") >= 0) {
                String[] urls = fragment.apkUrl.split("/");
                if (fragment.apkFileName != null || !"".equals(fragment.apkFileName)) {
                    fragment.apkFileName = "";
                }
                // Walks back from the last path segment to the nearest one containing .apk, then
                // cuts everything after the extension. For a URL ending in /dl/game.apk?v=2 the
                // segment is game.apk?v=2, .apk starts at 4, and substring(0, 8) gives game.apk.
                int apkSegment = urls.length - 1;
                while (urls[apkSegment].indexOf(".apk") < 0) {
                    apkSegment--;
                }
                fragment.apkFileName = urls[apkSegment];
                tag = fragment.apkFileName.indexOf(".apk");
                fragment.apkFileName = fragment.apkFileName.substring(0, tag + 4);
            }

            File file = new File(fragment.downloadDir+"/"+fragment.apkFileName);
            // A download starts only when no file of that name exists or installDownloadedApk
            // declines it. That call also deletes an invalid file, so a broken earlier download is
            // fetched again.
            if (!file.exists() || !fragment.installDownloadedApk()) {
                // The URL is skipped if the shared list already holds it. When the list is null
                // the request is still enqueued but not recorded.
                if (AppWebViewFragment.downloadingUrls == null
                        || !(AppWebViewFragment.downloadingUrls != null && AppWebViewFragment.downloadingUrls.size() > 0 && AppWebViewFragment.downloadingUrls.contains(fragment.apkUrl))) {
                    try {
                        DownloadManager$Request request = new DownloadManager$Request(Uri.parse(fragment.apkUrl));
                        request.setDownloadUri(Uri.parse(fragment.apkUrl));
                        request.setAllowedNetworkTypes(3);
                        request.setShowRunningNotification(true);
                        request.setVisibleInDownloadsUi(true);
                        request.setAllowedOverRoaming(true);
                        request.setTitle((CharSequence) ("Downloading:" + fragment.apkFileName));
                        request.setDestinationSubPath("Social/downloads/" + fragment.apkFileName);
                        long id = fragment.downloadManager.enqueue(request);
                        // onReceivedError uses downloadId to cancel this request; it stays -1
                        // until the first enqueue.
                        fragment.downloadId = id;
                        if (AppWebViewFragment.downloadingUrls != null) {
                            AppWebViewFragment.downloadingUrls.add(fragment.apkUrl);
                        }
                    } catch (IllegalArgumentException e) {
                        // A link the request rejects with IllegalArgumentException only produces a
                        // toast, and nothing is recorded.
                        Methods.showToast("暂不支持此类型链接的下载", false, true);
                    }
                }
            }
        } else {
            // For ordinary pages, the current WebView title is shown before the base client
            // handles the start.
            fragment.pageTitle = fragment.webView.getTitle();
            fragment.updateTitle(fragment.pageTitle);
            super.onPageStarted(view, url, favicon);
        }
    };

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.pageTitle =fragment. webView.getTitle();
        fragment.updateTitle(fragment.pageTitle);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // WebViewClient error codes are negative, so this holds for any reported load error.
        if (errorCode < 0) {// 发生了error
            // Cleanup runs only for the URL of the download this fragment started. It deletes any
            // partial file, cancels the request and frees the URL in the shared list so it can be
            // queued again.
            if (fragment.apkFileName != null && fragment.downloadId > 0
                    && fragment.apkUrl != null && fragment.apkUrl.equals(failingUrl)) {// 有要下载的
                String downDir = fragment.downloadDir + "/" + fragment.apkFileName;
                File file = new File(downDir);
                if (file.exists()) {
                    file.delete();
                }
                String ok = fragment.activity.getResources().getString(R.string.download_error);
                Methods.showToast(ok, false, true);
                fragment.downloadManager.remove(fragment.downloadId);
                if (AppWebViewFragment.downloadingUrls != null && AppWebViewFragment.downloadingUrls.size() > 0) {
                    AppWebViewFragment.downloadingUrls.remove(fragment.apkUrl);
                }
            }
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Any certificate error cancels the load; none is allowed to proceed.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Config.log("AuthUtil", "shouldOverrideUrlLoading---"+url);
        // Mirrors the download path of onPageStarted for clicked links.
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {// 说明是要下载文件
            // 没有sd卡，则退出下载
            if (!checkExternalStorage()) {
                // Returning true still consumes the click, so nothing loads when storage is
                // missing.
                return true;
            }
            if (fragment.apkUrl == url
                    || !url.equals(fragment.apkUrl)) {
                fragment.apkUrl = url;
                int tag;
                if (fragment.apkUrl.indexOf(".apk") >= 0) {
                    String[] urls = fragment.apkUrl.split("/");
                    if (fragment.apkFileName != null || !"".equals(fragment.apkFileName)) {
                        fragment.apkFileName = "";
                    }
                    int apkSegment = urls.length - 1;
                    while (urls[apkSegment].indexOf(".apk") < 0) {
                        apkSegment--;
                    }
                    fragment.apkFileName = urls[apkSegment];
                    tag = fragment.apkFileName.indexOf(".apk");
                    fragment.apkFileName = fragment.apkFileName.substring(0, tag + 4);
                }

                File file = new File(fragment.downloadDir+"/"+fragment.apkFileName);
                if (!file.exists() || !fragment.installDownloadedApk()) {
                    if (AppWebViewFragment.downloadingUrls == null
                            || !(AppWebViewFragment.downloadingUrls != null && AppWebViewFragment.downloadingUrls.size() > 0 && AppWebViewFragment.downloadingUrls.contains(fragment.apkUrl))) {
                        try {
                            DownloadManager$Request request = new DownloadManager$Request(Uri.parse(fragment.apkUrl));
                            request.setDownloadUri(Uri.parse(fragment.apkUrl));
                            request.setAllowedNetworkTypes(3);
                            request.setShowRunningNotification(true);
                            request.setVisibleInDownloadsUi(true);
                            request.setAllowedOverRoaming(true);
                            request.setTitle((CharSequence) ("Downloading:" + fragment.apkFileName));
                            request.setDestinationSubPath("Social/downloads/" + fragment.apkFileName);
                            long id = fragment.downloadManager.enqueue(request);
                            fragment.downloadId = id;
                            if (AppWebViewFragment.downloadingUrls != null) {
                                AppWebViewFragment.downloadingUrls.add(fragment.apkUrl);
                            }
                        } catch (IllegalArgumentException e) {
                            Methods.showToast("暂不支持此类型链接的下载", false, true);
                        }
                    }
                }
            }
        } else if(!TextUtils.isEmpty(url)&&url.startsWith("http://mt.social.example/login")){  //重定向至新的登录页
            // The login redirect is loaded straight into this WebView instead of going to the base
            // client.
            fragment.webView.loadUrl(url);
        }else {
            fragment.pageTitle = fragment.webView.getTitle();
            fragment.updateTitle(fragment.pageTitle);
            // The pattern finds a match whenever the URL contains #optype=2. Such links are
            // consumed with no further handling, and every other link goes to the base client.
            if(!AdvertisementWebViewFragment.OPTYPE_PATTERN.matcher(url).find()){
                super.shouldOverrideUrlLoading(view, url);
            }
        }
        // Every branch reports the URL as handled, so the WebView never starts that navigation on
        // its own.
        return true;
    }
}
