/*
 * UI-thread step that shows the group-activity notice text, either sliding in or shown still with
 * a badge. The animated case is chosen when the response found an activity id newer than the
 * stored one; it stores that id and shows the bottom tip count. The static case moves the text to
 * its rest position and marks the notice as shown.
 */
package com.meltavex.mobile.android.chat;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$57$1 implements Runnable {
	
	private boolean showWithAnimation;
	private SharedPreferences preferences;
	private long newestActivityId;
	private int newCount;
	final ChatContentFragment$57 owner;

	ChatContentFragment$57$1(
			ChatContentFragment$57 chatContentFragment$57, 
			boolean finalShowAnima,
			SharedPreferences mSp,
			long newestActivityId, int newsize) {
		this.owner = chatContentFragment$57;
		this.showWithAnimation = finalShowAnima;
		this.preferences = mSp;
		this.newestActivityId = newestActivityId;
		this.newCount = newsize;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		if (owner.chatFragment.activityNoticeLayout == null) {
			// Creates the notice views on first use, so the lines below can reach
			// activityNoticeText and activityNoticeBadge.
			owner.chatFragment.initActivityNotice();
		}

		if (showWithAnimation) {

			TranslateAnimation anima = new TranslateAnimation(
					ChatContentFragment.noticeStartX, 0, 0, 0);
			anima.setDuration(1000);
			anima.setAnimationListener(new ChatContentFragment$57$1$1(this));
			owner.chatFragment.activityNoticeText.setAnimation(anima);
			// Only the animated path records newestactivityid, so the next response compares
			// against this id.
			preferences.edit().putLong("newestactivityid", newestActivityId)
					.commit();
			ChatContentFragment.callShowBottomTipCount(owner.chatFragment, newCount);
		} else {
			// setX exists from API 11, so older devices keep the text where it is.
			if (Methods.fitApiLevel(11)) {
				owner.chatFragment.activityNoticeText.setX(ChatContentFragment.noticeRestX);
			}
			owner.chatFragment.activityNoticeBadge.setVisibility(View.VISIBLE);
			owner.chatFragment.activityNoticeText.setText("           ");
			owner.chatFragment.activityNoticeShown = true;
		}
		owner.chatFragment.activityNoticeText.setVisibility(View.VISIBLE);
	}
}
