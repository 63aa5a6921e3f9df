package com.meltavex.mobile.android.ui.widget;

import com.meltavex.mobile.android.places.LocateListener;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Outcome of locating for the composer: the location is kept (also as the last one, for a retry
 * of the place lookup) and the places around it are looked up; a failure shows the retry hint.
 */
class LocateCallback implements LocateListener {
    private final RapidPubActivity activity;

    LocateCallback(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocateSuccess(JsonObject location, int code) {
        synchronized (activity.locateLock) {
            activity.locationResult = location;
            activity.lastLocateInfo = location;
            activity.lastLocateFlag = activity.simpleMode;
            activity.lastLocateType = code;
            activity.locationPending = true;
        }
        if (location != null) {
            activity.mLatitudeGps = location.getNum("latitude_gps", location.getNum("lat", activity.mLatitudeGps));
            activity.mLongitudeGps = location.getNum("longitude_gps", location.getNum("lon", activity.mLongitudeGps));
        }
        activity.mPoiInfo = location;
        activity.mLocateType = code;
        activity.loadNearbyPois(true);
    }

    @Override
    public void onLocateFailed(int code) {
        synchronized (activity.locateLock) {
            activity.locationPending = false;
        }
        RapidPubActivity.showLocateState(activity, 2);
    }
}
