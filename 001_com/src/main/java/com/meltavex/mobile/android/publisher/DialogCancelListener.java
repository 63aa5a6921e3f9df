/*
 * Resets isSending when the publish dialog is cancelled without a button, as CancelListener does
 * for "取消", so another publish attempt is allowed.
 */
package com.meltavex.mobile.android.publisher;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	private VideoPublisherTheme theme;

	DialogCancelListener(VideoPublisherTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		theme.inputFragment.isSending.set(false);
	}

}
