/*
 * A web fragment is pushed onto a BaseActivity with the target URL stored under "url", and it
 * loads pages without the cache. The title-bar back arrow and the hardware back key share one
 * rule. They close the fragment when the page is one fixed address, when the WebView has no
 * history, or when going back is disabled. Otherwise they step back in the WebView history.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

public class RenrenPowerWebFragment extends BaseWebViewFragment {

	private ImageView leftImageView;

	/** 同 openUrl */
	public static void show(Context context, String url) {
		openUrl(context, url);
	}

	/**
	 * If the context is not a BaseActivity, nothing is opened.
	 */
	public static void openUrl(Context context, String url){
		
		Bundle args = new Bundle();
		args.putString("url", url);
		if (context instanceof BaseActivity) {
			BaseActivity fromAty = (BaseActivity) context;
			fromAty.pushFragment(RenrenPowerWebFragment.class, args, null);
		}
	}
	
	@Override
	public final void initWebSettings() {
		super.initWebSettings();
		// This runs after super so that it overrides any cache mode the base class sets.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public View getLeftView(Context arg0, ViewGroup arg1) {
		// The view is built once and returned again on later calls.
		if (leftImageView == null) {
			leftImageView = TitleBarUtils.getLeftBackView(arg0);
			leftImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String url = RenrenPowerWebFragment.this.webView.getUrl();
					// The isEmpty check also covers a null URL before equals is called.
					if (!TextUtils.isEmpty(url)
							&&  url.equals("http://power.example/wap/myrp")) {
						getActivity().popFragment();
						return;
					}

					if (!webView.canGoBack() || !isGoBackEnabled()) {
						getActivity().popFragment();
						return;
					}
					webView.goBack();

				}
			});
		}
		return leftImageView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			String url = RenrenPowerWebFragment.this.webView.getUrl();
			if (!TextUtils.isEmpty(url)
					&&  url.equals("http://power.example/wap/myrp")) {
				getActivity().popFragment();
				return true;
			}

			if (!webView.canGoBack() || !isGoBackEnabled()) {
				getActivity().popFragment();
				return true;
			}
			webView.goBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
