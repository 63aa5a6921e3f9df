package com.meltavex.mobile.android.sixin;

import android.content.DialogInterface;

/**
 * Negative button of the confirm dialog: closes it.
 */
class SixinUtils$1 implements DialogInterface.OnClickListener {
	private SixinUtils utils;

	SixinUtils$1(SixinUtils utils) {
		this.utils = utils;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
