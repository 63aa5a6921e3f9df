/*
 * Runnable that shows a resource string as a short toast; the owner runs it on the UI thread when
 * gallery picking is cancelled for any source but 10.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoUploadLogic$3 implements Runnable {

	private PhotoUploadLogic logic;

	PhotoUploadLogic$3(PhotoUploadLogic owner) {
		logic = owner;
	}

	@Override
	public void run() {
		Methods.showToast(Variables.context.getResources().getString(2131100450), false);
	}

}
