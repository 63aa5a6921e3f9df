package com.meltavex.mobile.android.lbs.baidu.location;

/**
 * Receives the position of one BDMapLocationImpl.requestLocation call.
 */
public interface LocationListener {
    void onLocated(BDMapLocation location);
}
