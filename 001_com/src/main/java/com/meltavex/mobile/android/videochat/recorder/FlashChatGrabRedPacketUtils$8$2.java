/*
 * Runnable that the grab response posts to the UI thread when the server reports an error.
 */
package com.meltavex.mobile.android.videochat.recorder;

class FlashChatGrabRedPacketUtils$8$2
 implements Runnable
{
	private FlashChatGrabRedPacketUtils$8 owner;
	
	FlashChatGrabRedPacketUtils$8$2(FlashChatGrabRedPacketUtils$8 mOwner) {
		super();
		 
	}

	public void run()
	{

	}
}
