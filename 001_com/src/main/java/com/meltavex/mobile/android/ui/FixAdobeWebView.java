/*
 * WebView that, when constructed, creates a Dialog from a theme and a layout given as resource ids
 * and shows it at once.
 */
package com.meltavex.mobile.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixAdobeWebView extends WebView{
	private Dialog dialog;

	public FixAdobeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dialog = new Dialog (context, 2131362019);
		dialog.setContentView(2130969725);
		dialog.show();
	}
	
}
