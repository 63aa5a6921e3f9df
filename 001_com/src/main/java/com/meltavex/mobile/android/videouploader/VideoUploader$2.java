/*
 * Relays UploaderListener events to a FileUploader.UploadListener for VideoUploader's mode-indexed
 * upload. Progress, success and failure map one-to-one, and each error is split into its code and
 * its message. Only the listener is stored, so a null listener makes every event a no-op.
 */
package com.meltavex.mobile.android.videouploader;

import com.meltavex.mobile.android.video.FileUploader;

class VideoUploader$2 implements UploaderListener {
    private VideoUploader uploader;
    private FileUploader.UploadListener listener;

    VideoUploader$2(VideoUploader videoUploader, FileUploader.UploadListener uploadListener) {
        listener = uploadListener;
        
    }

    @Override
    public final void onUpdate(int percent) {
        if (listener != null) {
            listener.onProgress(percent);
        }
    }

    @Override
    public final void onSuccess(String filePath) {
        if (listener != null) {
            listener.onSuccess(filePath);
        }
    }

    @Override
    public final void onError(UploadError error) {
        if (listener != null) {
            listener.onFailed(error.errorCode, error.mMessage);
        }
    }
}
