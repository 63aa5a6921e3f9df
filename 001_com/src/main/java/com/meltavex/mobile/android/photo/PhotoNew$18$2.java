/*
 * Listener for the cancel button of the password dialog. It closes the photo screen with its
 * closing animation, so no photos load.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.ui.PasswordInputView$OnCancelListener;

class PhotoNew$18$2 implements PasswordInputView$OnCancelListener {
	private PhotoNew$18 outer;

	PhotoNew$18$2(PhotoNew$18 outer) {
		this.outer = outer;
	}

	@Override
	public final void onCancel() {
		outer.photoNew.closeWithAnimation();
	}
}
