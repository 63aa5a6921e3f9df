/*
 * Resend handler that sets the item's send state to 2 and then passes the same view to the
 * status's resend listener.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

class ProfileStatus$2 implements View.OnClickListener {
	private ProfileStatus status;
	ProfileStatus$2(ProfileStatus sta){
		this.status = sta;
	}

	@Override
	public void onClick(View v) {
		status.newsfeedItem.setSendState(2);
		status.getResendClickListener().onClick(v);
	}
}
