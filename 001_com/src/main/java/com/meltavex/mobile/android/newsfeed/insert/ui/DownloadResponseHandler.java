package com.meltavex.mobile.android.newsfeed.insert.ui;

import com.meltavex.mobile.android.newsfeed.video.VideoDownloadUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class DownloadResponseHandler extends FileHttpResponseHandler {
    private IntegralVideoView activity;
    private String savedPath;

    DownloadResponseHandler(IntegralVideoView attachedActivity, String filePath) {
        this.activity = attachedActivity;
        this.savedPath = filePath;
    }

    @Override
    public final void onSuccess(Object o) {
        handleDownloadSuccess();
    }

    private void handleDownloadSuccess() {
        Methods.logInfo("avery", "VideoDownload onSuccess ! ");
        File sourceFile = new File(savedPath);
        // moveToCache returns null when the move does not succeed; playback then never starts and
        // only a log line records it.
        File resultFile = VideoDownloadUtil.moveToCache(sourceFile, null);
        if (resultFile != null) {
            // Set before playback begins so that a later MEDIA_ERROR_UNKNOWN in onError closes the
            // activity instead of starting another download.
            activity.downloadCompleted = true;
            activity.playLocalVideo(VideoDownloadUtil.getFileCachePath(null));
        } else {
            Methods.logInfo("avery", "saveDownloadFile not success... ");
        }
    }

    @Override
    public final void onFailure(Throwable error, Object content) {
        handleDownloadError(error, (File) content);
    }

    private void handleDownloadError(Throwable error, File content) {
        // The base handler processes the failure first, before the toast and the finish.
        super.onFailure(error, content);
        Methods.showToast("加载视频文件出错...", false);
        activity.finish();
    }

    @Override
    public final void onProgress(int current, int count) {
        super.onProgress(current, count);
    }
}
