package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 快捷栏的拍照: 打开上传照片的选择框
 */
public class CameraBarListener implements View.OnClickListener {

    private final Desktop desktop;

    public CameraBarListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(View v) {
        desktop.showPhotoUploadDialog(0, "");
    }
}
