/*
 * OK button of the delete dialog; it calls the owning status's deleteStatus, which sends the
 * removal request.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

class ProfileStatus$3$1 implements View.OnClickListener {
	private ProfileStatus$3 owner;
	ProfileStatus$3$1(ProfileStatus$3 obj){
		this.owner = obj;
	}
	@Override
	public void onClick(View v) {
		owner.status.deleteStatus();
	}
}
