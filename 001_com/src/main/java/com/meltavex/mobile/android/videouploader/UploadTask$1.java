/*
 * Converts the byte count reported by the multipart entity into a whole percentage of the file for
 * the task's listener, pacing calls with the static UploadTask.progressCounter that doUpload
 * zeroes before each request.
 */
package com.meltavex.mobile.android.videouploader;

/**
 * 上传进度监听，供CustomMultipartEntity使用<br>
 * 每 10 次进度回调通知一次{@link UploadTask}的监听者
 */
class UploadTask$1 implements CustomMultipartEntity.ProgressListener {
    private UploadTask                    task;
    private long fileLength;

    UploadTask$1(UploadTask uploadTask, long fileLength) {
        this.task = uploadTask;
        this.fileLength = fileLength;
    }

    @Override
    public final void onProgress(long length) {
        if (task.listener != null) {
            if (++UploadTask.progressCounter >= 10) { // 每 10 次回调通知一次
                // The percentage is truncated, so 2,500 of 10,000 bytes gives 25.
                int p = (int) ((float) length / (float) fileLength * 100);
                task.listener.onUpdate(p);
                UploadTask.progressCounter = 0;
            }
        }
    }
}
