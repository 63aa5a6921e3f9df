package com.meltavex.mobile.android.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * A place was added elsewhere (ADD_POI_ACTION with "poiData"): it becomes the status's place.
 */
class AddPoiReceiver extends BroadcastReceiver {
    private final RapidPubActivity activity;

    AddPoiReceiver(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String poiData = intent.getStringExtra("poiData");
        if (TextUtils.isEmpty(poiData)) {
            return;
        }
        JsonValue value = JsonParser.parse(poiData);
        if (value instanceof JsonObject) {
            RapidPubActivity.setPoiInfo(activity, (JsonObject) value);
            RapidPubActivity.showLocateState(activity, 4);
        }
    }
}
