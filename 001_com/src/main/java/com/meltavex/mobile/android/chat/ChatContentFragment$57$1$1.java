/*
 * Listener for the notice slide-in animation. When the animation ends, it clears the animation and
 * schedules hideNoticeTask on the application handler.
 */
package com.meltavex.mobile.android.chat;

import android.view.animation.Animation;

import com.meltavex.mobile.android.base.RenrenApplication;

class ChatContentFragment$57$1$1 implements Animation.AnimationListener {
	private ChatContentFragment$57$1 owner;
	      
	ChatContentFragment$57$1$1(ChatContentFragment$57$1 chatContentFragment$57) {
		owner = chatContentFragment$57;
	};

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.chatFragment.activityNoticeText.clearAnimation();

		    // 5 * 1000 ms gives a 5000 ms delay after the animation ends.
		    RenrenApplication.getApplicationHandler().postDelayed(
		            owner.owner.chatFragment.hideNoticeTask, 5 * 1000);
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
