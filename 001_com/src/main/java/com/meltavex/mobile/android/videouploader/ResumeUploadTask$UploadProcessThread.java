/*
 * Runs one resumable upload on its own thread: it hashes the file through fetchFileInfo, sends the
 * chunks through doUpload, and reports the outcome to the listener. Every exit path, including
 * exceptions, removes the task from UploadService so the same file can be submitted again.
 */
package com.meltavex.mobile.android.videouploader;

import android.text.TextUtils;

class ResumeUploadTask$UploadProcessThread extends Thread {
    private ResumeUploadTask task;
    public ResumeUploadTask$UploadProcessThread(ResumeUploadTask task){
        this.task = task;
    }
    @Override
    public void run() {
        try {
            // fetchFileInfo must run first: the progress math in doUpload divides by
            // fileInfo.size, and a null fileInfo here means hashing the file failed.
            task.fetchFileInfo();
            if(this.task.fileInfo == null){
                String errorMessage = "File:"+task.mFilePath + " can not get file info!";
                if(task.listener!= null){
                    task.listener.onError(new UploadError(UploadError.FILE_ERROR,errorMessage));
                }
                UploadService.getInstance(task.mContext).removeTask(task.taskKey);
                return;
            }
            int success = task.doUpload();
            if(success == 0){
                String errorMessage = "Upload file:" + task.mFilePath + " failed!";
                if(task.listener!= null){
                    task.listener.onError(new UploadError(UploadError.GENERIC_ERROR,errorMessage));
                }
                UploadService.getInstance(task.mContext).removeTask(task.taskKey);
            }else {
                if(task.listener!=null){
                    // videoId is set only from the response to the last chunk, so an empty value
                    // means the server never returned a finished video.
                    if(!TextUtils.isEmpty(task.videoId)){
                        task.listener.onSuccess(task.videoId);
                        // Clears the stored entry for this task key once the upload has succeeded;
                        // this happens only when a listener is set.
                        ValueStorage.getInstance(task.mContext).remove(task.taskKey);
                    }else {
                        // No error is reported when stop() has been called.
                        if (!task.stopped){
                            UploadError error = new UploadError(UploadError.GENERIC_ERROR,"upload fail");
                            task.listener.onError(error);
                        }
                    }
                }
                UploadService.getInstance(task.mContext).removeTask(task.taskKey);
            }
        } catch (Exception ex) {
            task.reportError(ex, UploadError.GENERIC_ERROR);
            UploadService.getInstance(task.mContext).removeTask(task.taskKey);
        }
    }
}
