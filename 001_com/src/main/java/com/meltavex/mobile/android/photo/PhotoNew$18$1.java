/*
 * Listener for the OK button of the password dialog. It stores the entered password in picsData
 * and starts loading photos with it.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.ui.PasswordInputView$OnOkListener;

class PhotoNew$18$1 implements PasswordInputView$OnOkListener {

	private PhotoNew$18 outer;

	PhotoNew$18$1(PhotoNew$18 outer) {
		this.outer = outer;
	}

	@Override
	public final void onOk() {
		outer.photoNew.picsData.password = outer.photoNew.passwordInput
				.getPassword();
		// A null password leaves the dialog open and loads nothing. Any non-null value triggers
		// the first load and closes the dialog.
		if (outer.photoNew.picsData.password != null) {
			outer.photoNew.loadInitialPhotos();
			outer.photoNew.passwordInput.dismiss();
		}
	}
}
