/*
 * Plain holder for one parsed grab result; result starts at -1, so an unfilled instance falls into
 * showResultPopup's catch-all branch, which hides both the message and the gift.
 */
package com.meltavex.mobile.android.videochat.recorder;

 class FlashChatGrabRedPacketUtils$ResultInfo
{
	public int result = -1;
	public int giftCount;
	public String giftName;
	public String imageUrl;
	public int remainCount;
	public int redPacketScoreCount;
	
	
	private  FlashChatGrabRedPacketUtils$ResultInfo(FlashChatGrabRedPacketUtils owner) {
	    super();
	}

	// Package-visible entry to the private constructor
	FlashChatGrabRedPacketUtils$ResultInfo(FlashChatGrabRedPacketUtils owner, byte marker) {
	    this(owner);
	}
}
