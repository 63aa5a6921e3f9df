/*
 * Runs on the UI thread and calls callShareToPlatform with the outer callback's activity and
 * token.
 */
package com.meltavex.mobile.android.live.preview;

class LivePreRoomActivity$14$1 implements Runnable {
    private LivePreRoomActivity$14 outer;
	
	LivePreRoomActivity$14$1(LivePreRoomActivity$14 outer) {
	    this.outer = outer;
	}

	@Override
	public void run() {
		LivePreRoomActivity.callShareToPlatform(outer.activity, outer.token);
	}
}
