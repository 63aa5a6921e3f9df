package com.meltavex.mobile.android.loginfree.register;

import android.content.DialogInterface;

class BaseRegisterFragment$6 implements DialogInterface.OnClickListener {
	private BaseRegisterFragment fragment;

	BaseRegisterFragment$6(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Positive button of exitDialog. It finishes the activity returned by getActivity(), which
	 * leaves registration entirely.
	 */
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();
	}
}
