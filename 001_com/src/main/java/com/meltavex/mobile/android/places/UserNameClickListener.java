package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.comment.BaseCommentActivity;

/** The user name in a check-in's or an evaluation's header: opens the user's profile. */
class UserNameClickListener implements View.OnClickListener {
	private final BaseCommentActivity activity;

	UserNameClickListener(CheckInComment comment) {
		this.activity = comment;
	}

	UserNameClickListener(EvaluationComment comment) {
		this.activity = comment;
	}

	public void onClick(View v) {
		UserFragment2.openProfile(activity, activity.getOwnerId(), activity.getUserName());
	}
}
