/*
 * Builds and shows the incoming 1v1 video request dialog using the captured context and bundle.
 * The dialog is 135dp tall, with its buttons from RenrenApplication$8$1 and its text styling from
 * RenrenApplication$8$2.
 */
package com.meltavex.mobile.android.base;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.utils.DisplayUtil;

class RenrenApplication$8 implements Runnable {
	private RenrenApplication application;
	/**
	 * The button listeners read both fields through owner.owner after run has returned.
	 */
	final Context context;
	final Bundle bundle;

	RenrenApplication$8(RenrenApplication app, Context ctx, Bundle bundle) {
		context = ctx;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		RenrenApplication$8$1 infoClickListener = new RenrenApplication$8$1(this);

		RenrenApplication$8$2 dealTextListener = new RenrenApplication$8$2(this);

		int heigth = DisplayUtil.dpToPx(135.0f);
		PrivateChatHintDialog mPrivateChatHintDialog = new PrivateChatHintDialog(
				context, heigth, infoClickListener, dealTextListener);
		mPrivateChatHintDialog.show();
	}
}
