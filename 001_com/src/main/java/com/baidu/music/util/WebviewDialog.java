/*
 * Shows a URL full-screen in a dialog that hosts a WebView, with a separate progress dialog as the
 * loading indicator, and reports the outcome through RedirectListener. AuthorizeWebViewClient
 * reads the WebView, spinner and listener through package-visible fields. Both the WebView and the
 * spinner are built in onCreate, so page callbacks only arrive after the dialog has been created.
 * A back press or a download request ends the dialog with onCancel, while redirects and load
 * errors go through onLoad.
 */
package com.baidu.music.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebviewDialog extends Dialog {

	private static final String TAG = "Baidu-WebView";
	private String mUrl;
	WebView mWebView;
	String mRedirectUrl;
	ProgressDialog mSpinner;
	RedirectListener mListener;

	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	public WebviewDialog(Context context, String url, String redirectUrl,
			RedirectListener listener) {
		// Translucent no-title theme, with the window background painted white.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		getWindow().setBackgroundDrawable(
				new ColorDrawable(
						context.getResources().getColor(
								android.R.color.white)));

		mUrl = url;
		mRedirectUrl = redirectUrl;
		mListener = listener;
	}

	@SuppressLint("NewApi")
	private void createWebView() {
		mWebView = new WebView(getContext());

		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new AuthorizeWebViewClient(this));
		mWebView.loadUrl(mUrl);
		mWebView.setBackgroundColor(getContext().getResources().getColor(
				android.R.color.white));
		mWebView.setLayoutParams(FILL);
		mWebView.setVisibility(View.VISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.requestFocus();

		// Any download request counts as a cancellation: its arguments are only logged, then
		// onCancel runs and the dialog closes.
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String p1, String p2, String p3,
					String p4, long p5) {

				LogUtil.d(TAG, "p1:" + p1);
				LogUtil.d(TAG, "p2:" + p2);
				LogUtil.d(TAG, "p3:" + p3);
				LogUtil.d(TAG, "p4:" + p4);
				LogUtil.d(TAG, "p5:" + p5);
				mListener.onCancel();
				dismiss();
			}

		});

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			System.out.println("aaaaa.. keyCode = " + event.getKeyCode());
		}
		return super.dispatchKeyEvent(event);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mListener.onCancel();
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The spinner is built before createWebView starts loading, because AuthorizeWebViewClient
		// shows and dismisses it from its page callbacks.
		mSpinner = new ProgressDialog(getContext());
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");
		// Window features must be requested before setContentView adds the WebView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		createWebView();
		setContentView(mWebView);
	}

	/**
	 * onLoad receives either the redirect URL that was reached or the URL that failed to load.
	 * onCancel follows the back key or a download request.
	 */
	public interface RedirectListener {
		public void onLoad(String url);

		public void onCancel();
	}
}
