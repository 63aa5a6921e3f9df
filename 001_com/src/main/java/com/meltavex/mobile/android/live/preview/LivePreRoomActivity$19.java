/*
 * Location listener for the preview. A failure sets state 2. A fix stores the coordinates as
 * integer micro-degrees and calls loadNearbyPois with the helper's location flag. Begin and end
 * events are ignored.
 */
package com.meltavex.mobile.android.live.preview;

import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;

/**
 * 
 * 监听地图定位状态
 *
 */
class LivePreRoomActivity$19 implements BDMapLocationImpl.LocateStatusListener {
    private LivePreRoomActivity activity;
    
    LivePreRoomActivity$19(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocateFailed(String reason) {
        activity.setLiveState(2);
    }

    @Override
    public final void onLocated(double x, double y) {
        // The value is multiplied by 1e6 and truncated to int, so 39.9087 becomes 39908700.
        activity.locationLat = (int)(x * 1e6);
        activity.locationLng = (int)(y * 1e6);
        new StringBuilder("视频直播预直播页 = ").append(activity.locationLat)
                .append(" mLonGps = ").append(activity.locationLng);
        activity.loadNearbyPois(activity.locationHelper.isLocationFlag());
    }

    @Override
    public final void onLocateEnd() {

    }

    @Override
    public final void onLocateBegin() {

    }
}
