package com.meltavex.mobile.android.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 上传照片页的定位状态: 1 定位中, 2 定位失败, 3 未开启定位, 4 已选好地点
 */
public class LocateStateRunnable implements Runnable {

    private final UploadPhotoPreview preview;
    private final int state;

    public LocateStateRunnable(UploadPhotoPreview preview, int state) {
        this.preview = preview;
        this.state = state;
    }

    @Override
    public void run() {
        switch (state) {
        case 1:
            preview.locateProgressLayout.setVisibility(View.VISIBLE);
            preview.locateStatusView.setVisibility(View.GONE);
            preview.positionText.setText("正在定位...");
            break;
        case 2:
            preview.hasLocation = false;
            preview.locateProgressLayout.setVisibility(View.GONE);
            preview.locateStatusView.setVisibility(View.VISIBLE);
            preview.positionText.setText("定位失败, 点击重试");
            break;
        case 3:
            preview.hasLocation = false;
            preview.locateProgressLayout.setVisibility(View.GONE);
            preview.locateStatusView.setVisibility(View.GONE);
            preview.positionText.setText("未开启定位");
            break;
        case 4:
            preview.hasLocation = !TextUtils.isEmpty(preview.poiName);
            preview.locateProgressLayout.setVisibility(View.GONE);
            preview.locateStatusView.setVisibility(View.GONE);
            preview.positionText.setText(preview.poiName);
            preview.arrowView.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }
}
