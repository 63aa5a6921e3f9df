package com.meltavex.mobile.android.ui.widget;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The places around the location: kept for the place picker, the nearest becomes the status's
 * place; an error goes to handleNearbyPoiError (which may retry once).
 */
class LoadingPoiCallback implements INetResponse {
    private final RapidPubActivity activity;

    LoadingPoiCallback(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        if (value == null) {
            RapidPubActivity.showLocateState(activity, 2);
            return;
        }
        if (value.containsKey("error_code")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RapidPubActivity.handleNearbyPoiError(activity, value);
                }
            });
            return;
        }
        activity.checking = false;
        JsonArray pois = value.getJsonArray("poi_list");
        activity.mPoiListJson = value.toJsonString();
        if (pois == null || pois.size() == 0) {
            activity.mPoiList = new JsonArray();
            RapidPubActivity.showLocateState(activity, 2);
            return;
        }
        activity.mPoiList = pois;
        final JsonObject nearest = (JsonObject) pois.get(0);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RapidPubActivity.setPoiInfo(activity, nearest);
                RapidPubActivity.showLocateState(activity, 4);
            }
        });
    }
}
