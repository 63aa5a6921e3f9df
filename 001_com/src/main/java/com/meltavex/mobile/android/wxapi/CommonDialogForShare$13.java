/*
 * Handles the server's reply to requestPoiList. A good reply stores the coordinates, the
 * deflection value and poiName in the dialog, records the locate type in a global, and posts state
 * 4 only when both coordinates came back. Error replies post state 2 with a toast. The exception
 * is code 20401, which retries once without the locator's cache when the cache had been in use.
 * The error branch keeps the same rules as the dialog's handlePoiError.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class CommonDialogForShare$13 implements INetResponse {
    private CommonDialogForShare share;

    CommonDialogForShare$13(CommonDialogForShare share) {
        this.share = share;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
        // A null or non-object reply is ignored, leaving the POI state as it was.
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            JsonObject result = (JsonObject) jsonValue;
            JsonArray poiList = result.getJsonArray("poi_list");
            JsonObject info = result.getJsonObject("info");
            // poiName is taken here even before the error check, but only when the reply has both
            // a poi_list and an info object.
            if (!(poiList == null || info == null)) {
                share.poiName = info.getString("poi_name");
            }
            if (Methods.noError(iNetRequest, result, false)) {
                // A missing coordinate falls back to 255000000, the same value the dialog's lat
                // and lon fields start at.
                share.latGps = result.getNum("lat_gps", 255000000L);
                share.lonGps = result.getNum("lon_gps", 255000000L);
                share.needDeflect = (int) result.getNum("need2deflect");
                JsonObject infoObject = result.getJsonObject("info");
                if (infoObject != null) {
                    share.poiName = infoObject.getString("poi_name");
                }
                Variables.locateType = (int) result.getNum("locate_type");
                share.locator.setLocateStatus(20);
                // 255000000 stands for a coordinate that was not returned
                if (share.latGps == 255000000L || share.lonGps == 255000000L) {
                    // Returning here skips the state post, so poiAttached and the button keep
                    // whatever they held before.
                    return;
                }
                share.updatePoiState(4);
            } else {
                int num = (int) result.getNum("error_code");
                String string = result.getString("error_msg");
                if (Methods.isNetworkError(result)) {
                    Methods.showToastByNetworkError();
                    share.updatePoiState(2);
                } else if (num == 20401) {
                    // The retry applies only when the failed request used the cache and no locate
                    // is running; otherwise the error is reported as a failure.
                    if (!share.locator.isUsingCache() || share.locator.isLocating()) {
                        share.updatePoiState(2);
                        Methods.showToast(string, false);
                        return;
                    }
                    // Under the locate lock the cache is turned off. If no valid location is held,
                    // or a locate has begun, nothing is posted and the state stays as it was.
                    synchronized (share.locator.getLocateLock()) {
                        share.locator.setUseCache(false);
                        if (share.locator.hasValidLocation() && !share.locator.isLocating()) {
                            share.coordDeflected = share.locator.isDeflected();
                            share.needDeflect = share.locator.getNeedDeflect();
                            share.requestPoiList(false);
                        }
                    }
                } else {
                    // Other errors also clear the locator's POI-requested flag.
                    share.updatePoiState(2);
                    Methods.showToast(string, false);
                    share.locator.setPoiRequested(false);
                }
            }
        }
    }
}
