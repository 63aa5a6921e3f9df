package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.os.Message;

/**
 * Results of PlacesNewActivity's batch (nearby friends, nearby activities), brought to the UI
 * thread. arg1 is the count; obj the server's error message. When the last pending part is in,
 * the title bar's progress ends.
 */
class PlacesResultHandler extends Handler {
	static final int NEARBY_FRIENDS = 1;
	static final int NEARBY_ACTIVITIES = 2;
	static final int ERROR = 3;

	private final PlacesNewActivity activity;

	PlacesResultHandler(PlacesNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NEARBY_FRIENDS:
			if (msg.arg1 > 0) {
				activity.showFriendCount(true, msg.arg1);
			} else {
				activity.nearbyState |= 4;
			}
			break;
		case NEARBY_ACTIVITIES:
			if (msg.arg1 > 0) {
				activity.showActivityCount(true, msg.arg1);
			} else {
				activity.activityState |= 4;
			}
			break;
		case ERROR:
			activity.showError(true, (String) msg.obj, 0);
			break;
		default:
			return;
		}
		if (activity.pendingCount > 0) {
			activity.pendingCount--;
		}
		if (activity.pendingCount == 0) {
			activity.checking = false;
			activity.loaded = true;
			// Nothing near at all: say so in the header.
			if ((activity.nearbyState & 4) == 4 && (activity.activityState & 4) == 4) {
				activity.showError(true, "附近没有好友和活动", 0);
			}
			activity.setTitleProgress(false);
			activity.setRefreshEnabled(true);
			activity.progressDialog.hide();
		}
	}
}
