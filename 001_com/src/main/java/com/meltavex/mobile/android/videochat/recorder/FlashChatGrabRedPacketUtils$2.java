/*
 * Listener on the result popup's 200 ms fade-out that dismisses the popup once the fade ends.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.animation.Animator;

class FlashChatGrabRedPacketUtils$2
 implements Animator.AnimatorListener
{
	private FlashChatGrabRedPacketUtils owner;
	
	FlashChatGrabRedPacketUtils$2(FlashChatGrabRedPacketUtils utils) {
         owner = utils;
	}
	
	public void onAnimationCancel(Animator animator)
	{
		 
	}

	public void onAnimationEnd(Animator animator)
	{
		// If the user already closed the popup, its dismiss listener has nulled the field and this
		// step is skipped.
		if (owner.resultPopup != null)
		{
			owner.resultPopup.dismiss();
			owner.resultPopup = null;
		}
	}

	public void onAnimationRepeat(Animator animator)
	{
		
	}

	public void onAnimationStart(Animator animator)
	{
	     
	}
}
