package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 附近地点列表的回应: 出错交给 handlePoiError, 否则用第一个地点并保存整张列表
 */
public class PoiResponseCallback implements INetResponse {

    private final UploadPhotoPreview preview;

    public PoiResponseCallback(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void response(INetRequest request, JsonObject result) {
        if (result == null) {
            UploadPhotoPreview.postLocateState(preview, 2);
            return;
        }
        if (result.containsKey("error_code")) {
            UploadPhotoPreview.handlePoiError(preview, result);
            return;
        }
        preview.checking = false;
        preview.locationPending = false;
        JsonArray list = result.getJsonArray("poi_list");
        if (list == null || list.size() == 0) {
            UploadPhotoPreview.postLocateState(preview, 2);
            return;
        }
        preview.poiListJson = result.toJsonString();
        JsonObject[] pois = new JsonObject[list.size()];
        list.copyInto(pois);
        UploadPhotoPreview.updatePoi(preview, pois[0]);
        UploadPhotoPreview.postLocateState(preview, 4);
    }
}
