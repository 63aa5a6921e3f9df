/*
 * Runs one upload off the caller's thread and maps its outcome onto the task's listener. It first
 * computes the file info, then sends the signed request, then picks a callback from uploadMode,
 * resultUrl and stopped. Each return and the catch block end by calling UploadService.removeTask
 * with the task's id, so the service drops the task whether it succeeded, was refused or threw. A
 * listener that throws inside a callback also lands in the catch, which then reports a second,
 * generic error.
 */
package com.meltavex.mobile.android.videouploader;

import android.text.TextUtils;

class UploadTask$UploadProcessThread extends Thread {
    private UploadTask task;

    public UploadTask$UploadProcessThread(UploadTask t) {
        task = t;
    }

    @Override
    public void run() {
        try {
            // buildFileInfo returns null when the MD5 can't be computed, for example if the path
            // stopped being a regular file after checkFileAndStart checked it, or a read failed.
            final FileInfo fileInfo = task.buildFileInfo();
            if (fileInfo == null) {
                String message = "File:" + task.mFilePath + " can not get file info!";
                if (task.listener != null) {
                    task.listener.onError(new UploadError(UploadError.FILE_ERROR, message));
                }
                UploadService.getInstance(task.mContext).removeTask(task.taskId);
                return;
            }
            // A 0 here means the server replied with a non-success result, leaving failReason set,
            // or sent an empty body, leaving failReason null. A non-200 status or a network error
            // throws instead and is handled by the catch.
            if (task.prepareAndUpload(fileInfo) == 0) {
                if (task.listener != null) {
                    task.listener.onError(new UploadError(UploadError.GENERIC_ERROR, task.failReason));
                }
                UploadService.getInstance(task.mContext).removeTask(task.taskId);
                return;
            }
            if (task.listener != null) {
                
                // A video counts as uploaded only when the server returned a non-empty video_id.
                if (task.uploadMode == Config.UploadMode.Video) {
                    if (TextUtils.isEmpty(task.resultUrl)) {
                        // A stopped task with no id gets neither callback.
                        if (!task.stopped) {
                            UploadError error = new UploadError(UploadError.GENERIC_ERROR, "upload fail");
                            task.listener.onError(error);
                        }
                    } else {
                        task.listener.onSuccess(task.resultUrl);
                        ValueStorage valueStorage = ValueStorage.getInstance(task.mContext);
                        // The stored entry for this task id is cleared only after a success, and
                        // only in Video and Log modes.
                        valueStorage.remove(task.taskId);
                    }
                } else if (task.uploadMode == Config.UploadMode.Log) {
                    task.listener.onSuccess(null);
                    ValueStorage valueStorage = ValueStorage.getInstance(task.mContext);
                    valueStorage.remove(task.taskId);
                } else if (task.uploadMode == Config.UploadMode.Image) {
                    // Image mode passes resultUrl without checking it and leaves ValueStorage
                    // untouched.
                    task.listener.onSuccess(task.resultUrl);
                }
            }
            UploadService.getInstance(task.mContext).removeTask(task.taskId);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text becomes the message of a GENERIC_ERROR.
            task.reportError(e, UploadError.GENERIC_ERROR);
            UploadService.getInstance(task.mContext).removeTask(task.taskId);
        }
    }
}
