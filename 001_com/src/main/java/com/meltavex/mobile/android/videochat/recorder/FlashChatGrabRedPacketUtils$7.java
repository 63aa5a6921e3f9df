/*
 * Clears the owner's videoTipPopup when the video tip closes, so dismissVideoTip finds nothing
 * left to dismiss.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.widget.PopupWindow;

class FlashChatGrabRedPacketUtils$7 implements PopupWindow.OnDismissListener{

	private FlashChatGrabRedPacketUtils owner;
	
	FlashChatGrabRedPacketUtils$7(FlashChatGrabRedPacketUtils utils){
		super();
		owner = utils;
		}

	@Override
	public void onDismiss() {
		owner.videoTipPopup = null;
	}

}
