/*
 * Network callback for the activity-notice check. On a valid and successful JSON response it
 * broadcasts the returned count and clears PoiActivityNotice.checkInProgress. If the response did
 * not come from cache and saveLocation is set, it also caches the lat_gps, lon_gps and
 * need2deflect values from the response in PreferenceLocationCache. Every path ends with
 * noticeShown set to false, so a later checkActivityNotice call can set it again.
 */
package com.meltavex.mobile.android.places;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PoiActivityNotice$CheckNoticeResponse implements INetResponse {

    private Context context;

    private boolean fromCache;

    private boolean saveLocation;

    private PoiActivityNotice notice;

    /**
     * fromCache and saveLocation decide together whether a successful response is written to the
     * location cache.
     */
    private PoiActivityNotice$CheckNoticeResponse(PoiActivityNotice poiActivityNotice, Context context, boolean fromCache, boolean saveLocation) {
        this.context = context;
        this.fromCache = fromCache;
        this.saveLocation = saveLocation;
        String message = "=== new response ==" + fromCache;
        Methods.logInfo();
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // A null or non-object response, or one that Methods.isResponseOk rejects, goes straight
        // to the final reset. In that case checkInProgress stays true.
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.isResponseOk(jsonObject, false)) {
                int count = (int) jsonObject.getNum("count");
                String message = "==============check notice ok=========" + this.fromCache;
                Methods.logInfo();
                // Any receiver registered for this action gets the count as the int extra "count".
                Intent intent = new Intent("com.meltavex.mobile.android.desktop.poiActivity");
                intent.putExtra("count", count);
                this.context.sendBroadcast(intent);
                PoiActivityNotice.checkInProgress = false;
                // A cache write happens only when fromCache is false and saveLocation is true; the
                // other three combinations just reset noticeShown.
                if (this.fromCache || !this.saveLocation) {
                    PoiActivityNotice.noticeShown = false;
                    return;
                }
                PreferenceLocationCache preferenceLocationCache = new PreferenceLocationCache();
                preferenceLocationCache.timestamp = System.currentTimeMillis();
                // A missing lat_gps or lon_gps is saved as 255000000, the unset value, rather than
                // being skipped.
                preferenceLocationCache.latitude = jsonObject.optNum("lat_gps", 255000000L);
                preferenceLocationCache.longitude = jsonObject.optNum("lon_gps", 255000000L);
                preferenceLocationCache.needDeflect = (int) jsonObject.getNum("need2deflect");
                PreferenceLocationCache.save(preferenceLocationCache, this.context, true);
                PoiActivityNotice.noticeShown = false;
                return;
            }
        }
        PoiActivityNotice.noticeShown = false;
    }
}
