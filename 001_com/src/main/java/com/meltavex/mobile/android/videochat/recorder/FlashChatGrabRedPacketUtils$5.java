/*
 * Listener on the tip text's bouncing animation that dismisses and clears the tip popup when the
 * animation stops.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.animation.Animator;

class FlashChatGrabRedPacketUtils$5
 implements Animator.AnimatorListener
{
	private  FlashChatGrabRedPacketUtils owner;
	
	FlashChatGrabRedPacketUtils$5(FlashChatGrabRedPacketUtils utils) {
     
		owner = utils;
		
	 	}
		 /**
		  * The animator repeats indefinitely, so it stops through cancel, which fires this
		  * callback and then onAnimationEnd; the null checks make the second call a no-op.
		  */
		 public void onAnimationCancel(Animator animator)
		 {
			 if (owner.tipPopup != null)
		        {
			         owner.tipPopup.dismiss();
			         owner.tipPopup = null;
		         }
	}

		
	 public void onAnimationEnd(Animator animator)
	 {
		 if (owner.tipPopup != null)
		 	    {
		         owner.tipPopup.dismiss();
		         owner.tipPopup = null;
			     }
	 }
	

		 public void onAnimationRepeat(Animator animator)
		 {
		   
		 }
		
	 public void onAnimationStart(Animator animator)
	 {
		  
	 }
}
