package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 上传照片页语音结果的重试
 */
public class VoiceRetryClickListener implements View.OnClickListener {

    private final UploadPhotoPreview preview;

    public VoiceRetryClickListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        UploadPhotoPreview.startVoiceRecognition(preview);
    }
}
