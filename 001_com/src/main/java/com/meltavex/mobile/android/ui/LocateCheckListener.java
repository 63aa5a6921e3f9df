package com.meltavex.mobile.android.ui;

import android.widget.CompoundButton;

/**
 * 位置勾选: 记入偏好; 勾上时开始定位, 取消时不带位置上传
 */
public class LocateCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final UploadPhotoPreview preview;

    public LocateCheckListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preview.locateEnabled = isChecked;
        preview.preferences.edit().putBoolean("uploadPhotoLocateOn", isChecked).commit();
        if (isChecked) {
            UploadPhotoPreview.postLocateState(preview, 1);
            preview.bindLocationService();
        } else {
            UploadPhotoPreview.postLocateState(preview, 3);
        }
    }
}
