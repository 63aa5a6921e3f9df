/*
 * Clears the owner's resultPopup when the result popup closes, so showResultPopup can open a new
 * one.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.widget.PopupWindow;

class FlashChatGrabRedPacketUtils$1 implements PopupWindow.OnDismissListener
{
	private  FlashChatGrabRedPacketUtils owner;
	
	FlashChatGrabRedPacketUtils$1( FlashChatGrabRedPacketUtils utils) {
		super();
		owner = utils;
	}

	public void onDismiss()
	{
		owner.resultPopup = null;
	}
}
