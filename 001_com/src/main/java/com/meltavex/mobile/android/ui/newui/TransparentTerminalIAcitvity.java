/*
 * Opens a fragment class in a terminal activity through TerminalIAcitvity.WrapIntent.
 * startFragment builds and shows the wrapper with the arguments and instance flag. launch also
 * passes a title, a hash map of arguments and a theme, and points the intent at
 * TransparentTerminalIAcitvity before starting it.
 */
package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.DexLoadActivity;

import java.util.HashMap;

public class TransparentTerminalIAcitvity extends DexLoadActivity{

	
	/** 在透明的终端页中打开 clazz 这个 fragment */
	public static void startFragment(Context context, Class<?> clazz, Bundle args, boolean instanceFlag) {
		// launch() is for plug-in pages (clazz the plug-in's info class): an app page opens in the terminal host
		new TerminalIAcitvity.WrapIntent(context, clazz, args, null).setInstanceFlag(instanceFlag).show();
	}

	private static void launch(Context context, Class<?> clazz, String title,
			HashMap<String, Object> argHashMap, Bundle argBundle,
			int theme, boolean instanceFlag, boolean hasRequestCode,
			int requestCode) {
		TerminalIAcitvity.WrapIntent wrapIntent = new TerminalIAcitvity.WrapIntent(context, clazz, title,
				argBundle, argHashMap, TerminalIAcitvity.class)
				.setInstanceFlag(instanceFlag).setTheme(theme);
		// The wrapper is built for TerminalIAcitvity, then its intent is pointed at this class.
		// setClass changes only the target, so the extras the wrapper added stay on the intent.
		wrapIntent.getIntent().setClass(context,TransparentTerminalIAcitvity.class);
		// requestCode is used only when hasRequestCode is true.
		if (hasRequestCode) {
			wrapIntent.showForResult(requestCode);
		} else {
			wrapIntent.show();
		}
	}
}
