/*
 * Delayed task that starts the result popup's fade-out; showResultPopup posts it to run 5000 ms
 * after the popup appears.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.animation.ObjectAnimator;

class FlashChatGrabRedPacketUtils$3
 implements Runnable
{
	private ObjectAnimator animator;
	private FlashChatGrabRedPacketUtils owner;

	FlashChatGrabRedPacketUtils$3(FlashChatGrabRedPacketUtils utils, ObjectAnimator objectAnimator) {
		owner = utils;
	 
		animator = objectAnimator;
		
	}
	
	public void run()
	{
		if (animator != null)
		{
			animator.start();
		}
}
}
