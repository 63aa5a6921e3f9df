/*
 * Clears the owner's tipPopup when the recording tip popup closes, which lets showTipPopup build a
 * new one.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.widget.PopupWindow;

class FlashChatGrabRedPacketUtils$4 implements PopupWindow.OnDismissListener {

	private  FlashChatGrabRedPacketUtils owner;
	
	FlashChatGrabRedPacketUtils$4(FlashChatGrabRedPacketUtils utils) {
		super();
		owner = utils;
	}

	@Override
	public void onDismiss()
		{
			owner.tipPopup = null;
		}
	}
