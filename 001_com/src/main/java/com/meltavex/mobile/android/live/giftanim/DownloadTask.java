/*
 * Downloads one APNG file when run on an executor and reports the outcome through a listener. The
 * constructor builds a response handler, which maps the downloader's start, progress, failure and
 * success callbacks to listener calls. It also builds a request host whose isActive reads the
 * public active flag. call checks free storage first, then either starts the download or reports a
 * file already in the cache.
 */
package com.meltavex.mobile.android.live.giftanim;

import com.meltavex.mobile.android.live.giftanim.allGiftFileController.OnApngDownloadFileListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Description of DownloadTask
 * <p>
 * 下载单个APNG文件并把结果回调给监听者
 */
public class DownloadTask implements Callable<Boolean> {

    /**
     * Exposed to the downloader through requestHost.isActive, and this class itself sets it only
     * at declaration.
     */
    public boolean active = true;

    public ApngDownloadInfo info;
    public OnApngDownloadListener listener;

    private FileHttpResponseHandler responseHandler;
    private IRequestHost requestHost;
    private String savePath = "";

    public DownloadTask(ApngDownloadInfo info, String savePath, OnApngDownloadListener listener) {
        this.info = info;
        this.savePath = savePath;
        this.listener = listener;

        initCallbacks();

    }

    private void initCallbacks() {
        // The callbacks read the task's info and listener fields when they fire, so reassigning
        // those public fields after construction changes what later callbacks receive.
        responseHandler = new FileHttpResponseHandler() {
            @Override
            public void onProgress(int percent, int byteCount) {
                // Start and progress go only to listeners of the OnApngDownloadFileListener type.
                // A plain listener hears only about failure, success or an existing file.
                if (listener != null && listener instanceof OnApngDownloadFileListener) {
                    ((OnApngDownloadFileListener) listener).onDownloadProgress(info, percent);
                }
            }


            @Override
            public void onStart() {
                super.onStart();
                if (listener != null && listener instanceof OnApngDownloadFileListener) {
                    ((OnApngDownloadFileListener) listener).onDownloadStart(info);
                }
            }

            @Override
            public void onFailure(Throwable e, File response) {
                super.onFailure(e, response);
                Methods.logInfo("GiftApngAnimManager", "下载" + info.name + ":" + e.getMessage());
                if (listener != null) {
                    listener.onDownloadFailed(info, savePath);
                }
            }

            @Override
            public void onSuccess(File response) {
                // A success callback that carries no file is reported as a failure.
                if (response == null) {
                    if (listener != null) {
                        listener.onDownloadFailed(info, savePath);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onDownloadSuccess(info, savePath);
                }
            }
        };

        requestHost = new IRequestHost() {
            @Override
            public boolean isActive() {
                return active;
            }
        };

    }


    @Override
    public Boolean call() {
        try {
            // Low storage ends the task with a failure callback, and call still returns true. The
            // toast appears only when a listener is set.
            if (!FileUtils.hasEnoughStorage()) {
                if (listener != null) {
                    Methods.showToast("您的存储空间不足,可能会影响正常使用，麻烦提前清理~", true);
                    listener.onDownloadFailed(info, savePath);
                }
                return true;
            }
            // A URL already in the APNG cache skips the network and calls onFileExists instead of
            // onDownloadSuccess.
            if (!ApngDownloadUtil.isCached(info.url)) {
                Methods.logInfo("GiftApngAnimManager", info.name + "开始下载");
                FileDownloader.download(info.url, savePath, responseHandler, requestHost, info.cacheEnabled);
            } else {
                if (listener != null) {
                    listener.onFileExists(info);
                }
            }
        } catch (Exception e) {
            // An exception thrown while checking or starting the download makes call return false,
            // and this path itself makes no listener call.
            return false;
        }

        return true;
    }
}
