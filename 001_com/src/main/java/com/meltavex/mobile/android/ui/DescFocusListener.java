package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 描述框得到焦点: 收起语音结果面板
 */
public class DescFocusListener implements View.OnFocusChangeListener {

    private final UploadPhotoPreview preview;

    public DescFocusListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && preview.voiceMode) {
            UploadPhotoPreview.hideVoiceResults(preview);
        }
    }
}
