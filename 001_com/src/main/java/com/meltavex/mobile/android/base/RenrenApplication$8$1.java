/*
 * Labels and wires the two dialog buttons. The positive one reads 忽略 and only dismisses the
 * dialog, while the negative one reads 立即查看 and opens the private chat.
 */
package com.meltavex.mobile.android.base;

import android.widget.Button;

import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;

class RenrenApplication$8$1 implements PrivateChatHintDialog.SetTwoBttonClickListener {
	final RenrenApplication$8 owner;

	RenrenApplication$8$1(RenrenApplication$8 parent) {
		owner = parent;
	}

	@Override
	public final void onButtonsBound(Button positiveButton, Button NegativeButton,
                                     PrivateChatHintDialog dialog) {
		positiveButton.setText("忽略");
		// Each listener receives the dialog instance so its click can dismiss it.
		positiveButton.setOnClickListener(new RenrenApplication$8$1$1(this, dialog));
		NegativeButton.setText("立即查看");
		NegativeButton.setOnClickListener(new RenrenApplication$8$1$2(this, dialog));
	}
}
