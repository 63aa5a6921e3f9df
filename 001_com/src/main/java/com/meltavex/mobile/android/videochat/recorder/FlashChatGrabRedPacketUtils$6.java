/*
 * Delayed task that starts the tip animation; it reads tipAnimator when it runs, so an earlier
 * stopTipAnimation leaves nothing to start.
 */
package com.meltavex.mobile.android.videochat.recorder;

class FlashChatGrabRedPacketUtils$6 implements Runnable {
	private FlashChatGrabRedPacketUtils owner;
	FlashChatGrabRedPacketUtils$6(FlashChatGrabRedPacketUtils utils) {
	  super();
	  owner = utils;
	}

	
	@Override
	public void run()
	{
		if (owner.tipAnimator != null)
	    {
	    	owner.tipAnimator.start();
	     }
 }

}
