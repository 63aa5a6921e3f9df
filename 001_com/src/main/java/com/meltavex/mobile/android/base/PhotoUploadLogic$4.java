/*
 * Runnable that shows a resource string as a short toast; the owner runs it on the UI thread when
 * the gallery returns a code other than OK or cancelled.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoUploadLogic$4 implements Runnable {

	private PhotoUploadLogic logic;

	PhotoUploadLogic$4(PhotoUploadLogic owner) {
		logic = owner;
	}

	@Override
	public void run() {
		Methods.showToast(Variables.context.getResources().getString(2131100451), false);
	}

}
