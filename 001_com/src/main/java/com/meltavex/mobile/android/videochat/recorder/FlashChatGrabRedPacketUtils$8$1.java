/*
 * Runnable that the grab response posts to the UI thread to show the parsed result; it has no
 * effect while a result popup is already open.
 */
package com.meltavex.mobile.android.videochat.recorder;

class FlashChatGrabRedPacketUtils$8$1
 implements Runnable

{
	private FlashChatGrabRedPacketUtils$8 owner;
	
	private  FlashChatGrabRedPacketUtils$ResultInfo resultInfo;

	FlashChatGrabRedPacketUtils$8$1(FlashChatGrabRedPacketUtils$8 outer, FlashChatGrabRedPacketUtils$ResultInfo resultInfo)
	{
		 owner = outer;
		 this.resultInfo = resultInfo;
	}

	public void run()
	{
		owner.owner.showResultPopup(resultInfo);
}
}
