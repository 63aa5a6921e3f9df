package com.meltavex.mobile.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 上传照片页收到取消广播: 停止上传并关闭页面
 */
public class UploadCancelReceiver extends BroadcastReceiver {

    private final UploadPhotoPreview preview;

    public UploadCancelReceiver(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        preview.uploading.set(false);
        preview.finish();
    }
}
