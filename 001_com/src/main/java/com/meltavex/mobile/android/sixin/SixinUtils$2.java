/*
 * Keeps the confirm dialog's arguments in fields for the positive button that
 * SixinUtils.showConfirmDialog builds.
 */
package com.meltavex.mobile.android.sixin;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Positive button handler of the confirm dialog; it does nothing.
 */
class SixinUtils$2 implements DialogInterface.OnClickListener{
	private Context context;
	private Runnable onFinish = null;
	private String stringArg;
	private long timeArg;
	private String stringArg2;
	private boolean flag;
	private SixinUtils utils;
	
	/**
	 * Argument order maps showConfirmDialog's appName to stringArg, fileSize to timeArg, srcLabel
	 * to stringArg2, needConfirm to flag and installer to onFinish.
	 */
	SixinUtils$2(final SixinUtils utils, final Context context, final Runnable onFinish, final String stringArg, final long timeArg, final String stringArg2, final boolean flag) {
		this.utils = utils;
		this.context = context;
		this.onFinish = onFinish;
		this.stringArg = stringArg;
		this.timeArg = timeArg;
		this.stringArg2 = stringArg2;
		this.flag = flag;
	}

	@Override
	public void onClick(final DialogInterface dialog_, final int which_) {
	}
}
