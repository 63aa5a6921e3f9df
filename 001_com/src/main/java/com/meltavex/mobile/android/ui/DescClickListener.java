package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 点描述框: 语音结果面板开着时收起它回到键盘
 */
public class DescClickListener implements View.OnClickListener {

    private final UploadPhotoPreview preview;

    public DescClickListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (preview.voiceMode) {
            UploadPhotoPreview.hideVoiceResults(preview);
        }
    }
}
