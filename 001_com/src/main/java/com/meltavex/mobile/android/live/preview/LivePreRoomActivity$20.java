/*
 * Updates the two location labels for a state code from 0 to 3, using the activity's locationOn
 * and poiName. Each label is set only when its computed string is non-empty, so a state that
 * produces nothing leaves the earlier text in place.
 */
package com.meltavex.mobile.android.live.preview;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;

/**
 * 
 * 状态切换时刷新文字说明
 *
 */
class LivePreRoomActivity$20 implements Runnable {
    private LivePreRoomActivity activity;
	private int state;
	   
	LivePreRoomActivity$20(LivePreRoomActivity activity,int state) {
	    this.activity = activity;
	    this.state = state;
	}

	@Override
    public void run() {
        String startText = "";
        String locationText = "";
        switch (state) {
        case 0:
            if(!activity.locationOn){
                startText = "您已经关闭了定位功能!";
                locationText = "定位关";
            }
            break;
        // When locationOn is false, case 1 falls through to case 2, whose locationOn check also
        // fails, so nothing changes.
        case 1:
            if(activity.locationOn){
                startText = activity.getResources().getString(R.string.live_get_locating);
                break;
            }
        case 2:
            if(activity.locationOn){
                locationText = activity.getResources().getString(R.string.live_get_location_error);
                startText = activity.getResources().getString(R.string.live_get_location_error);
            }
            break;
        case 3:
            if(activity.locationOn){
                // A null or empty poiName leaves locationText unchanged, while the toggle label is
                // still updated.
                startText = activity.poiName;
                locationText = "定位开";
            }
            break;
        default:
            break;
        }
        if(!TextUtils.isEmpty(locationText)){
            activity.locationToggleText.setText(locationText);
        }
        if(!TextUtils.isEmpty(startText)){
            activity.locationText.setText(startText);
        }
        
    }
}
