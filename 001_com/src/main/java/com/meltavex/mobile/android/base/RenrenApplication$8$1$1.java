/*
 * Dismisses the hint dialog when its ignore button is pressed, without opening anything else.
 */
package com.meltavex.mobile.android.base;

import android.view.View;

import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;

class RenrenApplication$8$1$1 implements View.OnClickListener {
	private RenrenApplication$8$1 owner;
	private PrivateChatHintDialog dialog;

	RenrenApplication$8$1$1(RenrenApplication$8$1 parent, PrivateChatHintDialog hintDialog) {
		dialog = hintDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
