/*
 * Comment click listener that logs click event "7". It then opens the comment page of the original
 * status, using the origin user name, the origin user id and the origin status id, marked as
 * opened from the origin.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.StatusCommentFragment;

class ProfileStatus$8 implements View.OnClickListener {
	
	private ProfileStatus status;
	ProfileStatus$8(ProfileStatus sta){
		this.status = sta;
	}

	@Override
	public void onClick(View v) {
		StatisticsManager.logClickEvent("7");
		StatusCommentFragment.showOriginStatus(VarComponent.getCurrentActivity(), status.newsfeedItem.getOriginUserName(), status.newsfeedItem.getOriginUserId(), status.newsfeedItem.getOriginStatusId(), BaseCommentFragment.FROM_ORIGIN);
	}

}
