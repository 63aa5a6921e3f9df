/*
 * Upload listener for one queued log file. Success deletes the file, drops its path from the queue
 * and starts the next upload. Failure only logs and may show a toast, so the path stays at the
 * head of the queue for a later uploadAll.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.FileUploader;

import java.io.File;

class TalkLogUploader$1 implements FileUploader.UploadListener {
    private TalkLogUploader uploader;
    private String filePath;
    private boolean showError;

    TalkLogUploader$1(TalkLogUploader uploader, String filePath, boolean showError) {
      this.uploader = uploader;
      this.filePath = filePath;
      this.showError = showError;
    }

    public void onFailed(int errorCode, String errorMsg) {
      Methods.log("onFailed : " + errorMsg);
      // showError mirrors needResult, so runs started by the alarm stay silent.
      if (showError)
        Methods.showToast("日志上传失败 " + errorMsg, true);
    }

    public void onProgress(int current) {
      Methods.log("progress: " + current);
    }

    public void onSuccess(String url) {
      Methods.log("onSuccess");
      Methods.deleteFile(new File(filePath));
      uploader.removeTask(filePath);
      uploader.uploadNext(showError);
    }
}
