/*
 * Forwards clicks on the get-code button to the fragment's onGetCodeClicked, which saves the
 * contact choice and validates the number.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.view.View;

class InputPhoneFragment$2 implements View.OnClickListener {
	private InputPhoneFragment fragment;

	InputPhoneFragment$2(InputPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onGetCodeClicked();
	}
}
