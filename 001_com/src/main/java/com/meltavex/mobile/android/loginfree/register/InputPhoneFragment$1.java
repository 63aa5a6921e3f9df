/*
 * Shows the soft keyboard for the fragment's phone field. onResume posts it to run after the field
 * has requested focus, and it keeps a reference to the fragment.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.view.inputmethod.InputMethodManager;

class InputPhoneFragment$1 implements Runnable {
	private InputPhoneFragment fragment;

	InputPhoneFragment$1(InputPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		((InputMethodManager) this.fragment.getActivity().getSystemService(
				"input_method")).showSoftInput(fragment.phoneEditText, InputMethodManager.SHOW_IMPLICIT);}}
