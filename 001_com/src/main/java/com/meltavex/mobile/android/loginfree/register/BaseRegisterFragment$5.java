package com.meltavex.mobile.android.loginfree.register;

import android.content.DialogInterface;

class BaseRegisterFragment$5 implements DialogInterface.OnClickListener {
	private BaseRegisterFragment fragment;

	BaseRegisterFragment$5(BaseRegisterFragment fragment) {
	}

	/**
	 * Negative button of exitDialog. The click only closes the dialog, and the registration flow
	 * stays open.
	 */
	public void onClick(DialogInterface dialog, int which) {
	}
}
