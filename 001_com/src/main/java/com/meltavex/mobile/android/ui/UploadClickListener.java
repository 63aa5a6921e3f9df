package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 上传按钮: 照片读完后在后台上传, 页面关闭
 */
public class UploadClickListener implements View.OnClickListener {

    private final UploadPhotoPreview preview;

    public UploadClickListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (preview.photoBytes == null) {
            Methods.showToast("照片正在加载, 请稍候", false);
            return;
        }
        final int taskId = (int) (System.currentTimeMillis() & 0x7fffffff);
        UploadPhotoPreview.pendingUploads++;
        preview.uploadButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (preview.uploading.get()) {
                    UploadPhotoPreview.uploadPhoto(preview, taskId);
                }
            }
        }).start();
        preview.finish();
    }
}
