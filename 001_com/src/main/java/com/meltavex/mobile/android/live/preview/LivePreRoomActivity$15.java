package com.meltavex.mobile.android.live.preview;

/**
 * Posts callShareToPlatform with the given token, as LivePreRoomActivity$14$1 does.
 */
class LivePreRoomActivity$15 implements Runnable {
    private LivePreRoomActivity activity;
	private String token;
	
	LivePreRoomActivity$15(LivePreRoomActivity activity,String token) {
	    this.activity = activity;
		this.token = token;
	}

	@Override
	public void run() {
	    LivePreRoomActivity.callShareToPlatform(activity, token);
	}
}
