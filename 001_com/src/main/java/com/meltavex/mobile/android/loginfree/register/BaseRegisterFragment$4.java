package com.meltavex.mobile.android.loginfree.register;

class BaseRegisterFragment$4 implements Runnable {
	private BaseRegisterFragment fragment;

	BaseRegisterFragment$4(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		// Thanks to the isShowing check, hideProgress can run repeatedly, and later calls do
		// nothing.
		if (this.fragment.progressDialog.isShowing())
			this.fragment.progressDialog.dismiss();
	}
}
