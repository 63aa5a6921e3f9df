/*
 * Implements IVideoUploader by passing each call to the UploadService singleton. The singleton is
 * fetched on first use and then reused, whatever Context later calls pass in. Both upload
 * overloads wrap the caller's listener in a forwarding adapter before starting the upload by task
 * id. One overload takes the mode from an int index and always disables the watermark. The other
 * always uploads as Video and passes the watermark flag through. close asks the service to stop
 * the task with the given id.
 */
package com.meltavex.mobile.android.videouploader;

import android.content.Context;

import com.meltavex.mobile.android.video.FileUploader;
import com.meltavex.mobile.android.video.IVideoUploader;

public class VideoUploader implements IVideoUploader {

    private UploadService uploadService = null;

    @Override
    public void close(Context context, String taskId) {
        if (uploadService == null) {
            uploadService = UploadService.getInstance(context);
        }
        uploadService.stopUpload(taskId);
    }

    @Override
    public void upload(Context context, String appId, String appSecret, String userId, String filePath, String token,
            String taskId, FileUploader.UploadListener listener, int flag) {
        if (uploadService == null) {
            uploadService = UploadService.getInstance(context);
        }
        // flag indexes Config.UploadMode.values(), so it follows the enum's declared order. A
        // value out of range throws ArrayIndexOutOfBoundsException.
        uploadService.startUpload(appId, appSecret, taskId, userId, token, false,
                Config.UploadMode.values()[flag], new VideoUploader$2(this, listener));

    }

    @Override
    public void upload(Context context, String appId, String appSecret, String userId, String filePath, String token,
            String taskId, boolean needAddWatermark, FileUploader.UploadListener listener) {
        if (uploadService == null) {
            uploadService = UploadService.getInstance(context);
        }
        uploadService.startUpload(appId, appSecret, taskId, userId, token, needAddWatermark, Config.UploadMode.Video,
                new VideoUploader$1(this, listener));
    }
}
