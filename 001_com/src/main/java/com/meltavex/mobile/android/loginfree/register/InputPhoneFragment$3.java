/*
 * Ties the get-code button's enabled state to the agreement checkbox: checking it enables the
 * button, and unchecking it disables the button again.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.widget.CompoundButton;

class InputPhoneFragment$3 implements CompoundButton.OnCheckedChangeListener {
	private InputPhoneFragment fragment;

	InputPhoneFragment$3(InputPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.fragment.getCodeButton.setEnabled(isChecked);
	}
}
