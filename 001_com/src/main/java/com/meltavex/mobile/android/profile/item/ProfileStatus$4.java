/*
 * Action used when the item cannot be deleted; a click moves focus to the top activity's window
 * decor view.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.utils.Variables;

class ProfileStatus$4 implements View.OnClickListener {

	private ProfileStatus status;
	ProfileStatus$4(ProfileStatus sta){
	}

	@Override
	public void onClick(View v) {
		Variables.getTopActivity().getWindow().getDecorView().requestFocus();
	}

}
