package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.DexLoadActivity;

import java.util.HashMap;

public class TransparentTerminalIAcitvity extends DexLoadActivity{

	
	/**
	 * Builds TerminalIAcitvity's wrapped intent, then retargets it to this activity. requestCode
	 * is used only when hasRequestCode is true.
	 */
	private static void launch(Context context, Class<?> clazz, String title,
			HashMap<String, Object> argHashMap, Bundle argBundle,
			int theme, boolean instanceFlag, boolean hasRequestCode,
			int requestCode) {
		TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, clazz, title,
				argBundle, argHashMap, TerminalIAcitvity.class)
				.setInstanceFlag(instanceFlag).setTheme(theme);
		wrapIntent.getIntent().setClass(context,TransparentTerminalIAcitvity.class);
		if (hasRequestCode) {
			wrapIntent.showForResult(requestCode);
		} else {
			wrapIntent.show();
		}
	}
}
