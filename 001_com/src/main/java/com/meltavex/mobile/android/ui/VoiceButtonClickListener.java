package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 上传照片页的语音按钮: 结果面板开着时回到键盘, 否则开始语音识别
 */
public class VoiceButtonClickListener implements View.OnClickListener {

    private final UploadPhotoPreview preview;

    public VoiceButtonClickListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (preview.voiceMode) {
            UploadPhotoPreview.hideVoiceResults(preview);
        } else {
            UploadPhotoPreview.startVoiceRecognition(preview);
        }
    }
}
