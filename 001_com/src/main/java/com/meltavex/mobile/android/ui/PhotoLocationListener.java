package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.places.LocateListener;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 上传照片页的定位结果: 记下坐标和定位数据(供出错时回退), 再去取附近地点
 */
public class PhotoLocationListener implements LocateListener {

    private final UploadPhotoPreview preview;

    public PhotoLocationListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onLocateSuccess(JsonObject location, int code) {
        synchronized (preview.locationLock) {
            preview.gpsLatitude = location.getNum("lat_gps", 255000000L);
            preview.gpsLongitude = location.getNum("lon_gps", 255000000L);
            preview.poiData = location;
            preview.needsRelocate = false;
            preview.locateMode = (int) location.getNum("need2deflect", 0);
            preview.lastPoiData = location;
            preview.lastRelocate = preview.needsRelocate;
            preview.lastLocateMode = preview.locateMode;
            preview.locationPending = true;
        }
        preview.loadPois(true);
    }

    @Override
    public void onLocateFailed(int code) {
        preview.locationPending = false;
        UploadPhotoPreview.postLocateState(preview, 2);
    }
}
