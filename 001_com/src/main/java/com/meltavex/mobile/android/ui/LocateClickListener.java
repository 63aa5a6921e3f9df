package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.lbs.CheckInListFragment;

/**
 * 点位置栏: 没有定位结果时重新定位, 有则打开地点列表选地点(结果 requestCode 128)
 */
public class LocateClickListener implements View.OnClickListener {

    private final UploadPhotoPreview preview;

    public LocateClickListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        if (!preview.locateCheckBox.isChecked()) {
            return;
        }
        if (preview.poiListJson == null) {
            UploadPhotoPreview.postLocateState(preview, 1);
            preview.bindLocationService();
            return;
        }
        CheckInListFragment.launchForResult(preview, preview.gpsLatitude, preview.gpsLongitude,
                preview.photoWidth, preview.photoHeight, preview.locateMode,
                preview.poiData == null ? null : preview.poiData.toJsonString(), preview.poiListJson,
                null, preview.poiName, 128, "upload_photo", 383, null);
    }
}
