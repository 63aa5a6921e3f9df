package com.meltavex.mobile.android.loginfree.register;

class BaseRegisterFragment$3 implements Runnable {
	private BaseRegisterFragment fragment;

	BaseRegisterFragment$3(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Unlike the hide task, this task does not check isShowing first.
	 */
	public void run() {
		fragment.progressDialog.show();
	}
}
