package com.meltavex.mobile.android.ui.widget;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * The locate switch: remembered as "locateOn"; on starts locating, off drops the place.
 */
class LocateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RapidPubActivity activity;
    private final SharedPreferences prefs;

    LocateCheckedListener(RapidPubActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.edit().putBoolean("locateOn", isChecked).commit();
        if (isChecked) {
            RapidPubActivity.showLocateState(activity, 1);
            activity.startLocating();
        } else {
            activity.stopLocating();
            activity.mPlaceInfo.clear();
            activity.mPoiName = null;
            RapidPubActivity.showLocateState(activity, 3);
        }
    }
}
