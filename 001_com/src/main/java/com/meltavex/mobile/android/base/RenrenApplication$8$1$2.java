/*
 * Handles the dialog's view-now button. It dismisses the dialog and starts PrivateChatLiveActivity
 * from the Runnable's context, passing the linking bundle as the linking_user_data extra.
 */
package com.meltavex.mobile.android.base;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.privatechat.PrivateChatLiveActivity;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;

class RenrenApplication$8$1$2 implements View.OnClickListener {
	private RenrenApplication$8$1 owner;
	private PrivateChatHintDialog dialog;

	RenrenApplication$8$1$2(RenrenApplication$8$1 parent, PrivateChatHintDialog hintDialog) {
		owner = parent;
		dialog = hintDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// owner.owner reaches the RenrenApplication$8 that holds the context and bundle captured
		// when it was constructed.
		Intent startIntent = new Intent(owner.owner.context, PrivateChatLiveActivity.class);
		startIntent.putExtra("linking_user_data", owner.owner.bundle);
		owner.owner.context.startActivity(startIntent);
	}
}
