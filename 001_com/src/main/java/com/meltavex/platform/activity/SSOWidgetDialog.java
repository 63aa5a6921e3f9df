/*
 * Full-screen Activity that loads a login widget page in a WebView and returns what the page
 * redirects back with. onCreate fetches the shared ISingleSignOn, builds the layout, then passes
 * the intent extras to loadDialogUrl. loadDialogUrl fills in default query parameters, remembers
 * the decoded redirect_uri and loads the page. The inner WebViewClient sends every navigation
 * through handleCallbackUrl, which ends the Activity with the callback URL's parameters. Every
 * outcome, errors included, is returned as RESULT_OK, so callers must look for an "error" extra to
 * tell failure from success.
 */
package com.meltavex.platform.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.SsoFactory;
import com.meltavex.platform.sso.util.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 登录部件dialog窗口<br/>
 * 最终传递进SSOWidgetDialog的bundle参数包括用户指定参数，以及SDK内定参数；以下参数未指定时由SDK设置
 * <ul>
 * <li/>widget_dialog_url：对话框绝对路径，加载前从参数中移除
 * <li/>display：页面风格，默认值为 touch
 * <li/>return：返回形式，默认值为 redirect
 * <li/>redirect_uri：重定向地址，默认值由CALLBACK_URL决定；注意：该值会被URL DECODE
 * <li/>x_sso_ticket：登录的ticket。若未传入且{@link com.meltavex.platform.sso.ISingleSignOn}中已保存该数据，会自动设置
 * </ul>
 */
public class SSOWidgetDialog extends Activity {
	
	private static final String TAG = "SSOWidgetDialog";

	static final String WIDGET_DIALOG_URL_KEY = "widget_dialog_url";

	static final String CALLBACK_URL = "http://widget.sso.example/callback.html";

	protected ISingleSignOn ssoService;

	private ProgressDialog progressDialog;

	private WebView webView;

	private String redirectUri = CALLBACK_URL;

	/**
	 * 生成登陆页面及进度条
	 */
	private void initLayout() {
		// Window features must be requested before setContentView at the end of this method, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LinearLayout allContent = new LinearLayout(this);
		allContent.setOrientation(LinearLayout.VERTICAL);

		// The web client shows and hides this dialog while pages load, and onStop dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("装入中...");
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Must run before addView below, because it is what assigns the webView field.
		initWebView();

		allContent.addView(webView);

		setContentView(allContent);
	}

	/**
	 * 构造WebView
	 */
	private void initWebView() {
		webView = new WebView(this);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Routes both redirects and page starts through handleCallbackUrl, so the callback page
		// itself is never shown.
		webView.setWebViewClient(new RenrenWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(layoutParams);
	}

	/**
	 * 处理回调地址
	 * 
	 * @param url
	 */
	private boolean handleCallbackUrl(String url) {

		// A prefix match, so a callback URL that carries a query string still matches. For
		// example, the redirect prefix followed by "?code=1" matches. Until loadDialogUrl runs,
		// redirectUri equals CALLBACK_URL, so both tests check the same prefix.
		if (url.startsWith(CALLBACK_URL) || url.startsWith(redirectUri)) {
			Log.i(TAG, "begin callback...");

			// Stops the WebView from going on to load the callback page once its parameters have
			// been taken.
			webView.stopLoading();
			progressDialog.hide();

			// The Bundle that RequestUtil.parseUrl builds from the callback URL becomes the result
			// extras as it is.
			Bundle bundle = RequestUtil.parseUrl(url);

			finishWithResult(bundle);

			return true;
		}
		return false;
	}

	/**
	 * 以错误结束Activtiy
	 * 
	 * @param errorCode
	 * @param errorDesc
	 */
	protected void finishWithError(String errorCode, String errorDesc) {
		// Only non-empty values are put in the bundle, so a caller sees the "error" key only when
		// errorCode had text.
		Log.e(TAG, "error:" + errorCode + " desc:" + errorDesc);
		Bundle bundle = new Bundle();
		if (!TextUtils.isEmpty(errorCode)) {
			bundle.putString("error", errorCode);
		}
		if (!TextUtils.isEmpty(errorDesc)) {
			bundle.putString("error_description", errorDesc);
		}
		finishWithResult(bundle);
	}

	/**
	 * 以有结果的bundle结束Activity
	 */
	protected void finishWithResult(Bundle bundle) {
		Intent i = new Intent();
		// A null bundle still yields a result Intent, just one with no extras.
		if (bundle != null) {
			i.putExtras(bundle);
		}
		// Success and failure both use RESULT_OK; the "error" key is the only sign of failure.
		setResult(RESULT_OK, i);
		if (progressDialog != null) {
			progressDialog.hide();
		}
		// Errors, callbacks and the load path can each reach here, so finish is skipped when the
		// Activity is already finishing.
		if (!isFinishing()) {
			finish();
		}
	}

	/**
	 * 加载对话框页面<br/>
	 * 
	 * @param url 对话框绝对路径
	 * @param params
	 * @return 完整的Widget URL
	 */
	protected String loadDialogUrl(String url, Bundle params) {
		if (url == null) {
			Log.e(TAG, "url is null!");
			finishWithError("url_null", "request dialog url is null!");
		}

		// With no extras there is nothing to build a query from, so the Activity finishes with
		// "caller_extras_null" and nothing is loaded.
		if (params == null || params.size() < 1) {
			Log.e(TAG, "params is null!");
			finishWithError("caller_extras_null", null);
			return null;
		}

		// Removed so the page address is not repeated in its own query string.
		params.remove(WIDGET_DIALOG_URL_KEY);

		String apiKey = params.getString("client_id");
		if (apiKey == null || apiKey.length() < 0) {
			finishWithError("api_key_null", "param client_id is null.");
		}
		// Defaults apply only when the caller left a key out; any value the caller gave is kept.
		String display = params.getString("display");
		if (display == null) {
			params.putString("display", "touch");
		}

		String ret = params.getString("return");
		if (ret == null) {
			params.putString("return", "redirect");
		}

		// 限定返回URI
		String uri = params.getString("redirect_uri");
		// The default redirect is written back into params, so it is sent with the request and
		// also read again below.
		if (uri == null) {
			uri = CALLBACK_URL;
			params.putString("redirect_uri", uri);
		}
		// "X-SSO-TICKET" key
		String ticket = params.getString("x_sso_ticket");
		// Needs ssoService, which onCreate assigns before any load, so this method must not run
		// before onCreate. A ticket the caller passed takes precedence over the stored one.
		if (ticket == null) {
			if (ssoService.getTicket() != null) {
				params.putString("x_sso_ticket", ssoService.getTicket().getTicket());
			}
		}
		
		// Re-read after the defaults, so this is either the caller's value or CALLBACK_URL.
		// Decoding lets handleCallbackUrl compare it with plain URLs, for example "%3A%2F%2F"
		// becomes "://". If decoding throws, the raw value set on the next line remains.
		uri = params.getString("redirect_uri");
		redirectUri = uri;
		if (uri != null){
			try {
				redirectUri = URLDecoder.decode(uri,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	
		}

		// The query holds the caller's parameters plus the defaults added above. The returned
		// string lets subclasses see exactly what was loaded.
		String fullUrl = url + "?" + RequestUtil.buildQueryString(params);
		webView.loadUrl(fullUrl);

		return fullUrl;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fetched before anything loads, because loadDialogUrl reads ssoService for the stored
		// ticket.
		ssoService = SsoFactory.getInstance(getApplicationContext());

		initLayout();
		
		
		// A subclass that returns false here must call loadDialogUrl itself, after onCreate.
		if (shouldLoadOnCreate()) {//子类处理
			Intent intent = getIntent();
			if (intent == null) {
				Log.e(TAG, "intent is null!");
				finishWithError("caller_intent_null", null);
				return;
			}

			Bundle extra = intent.getExtras();
			// Without extras, a null url and a null bundle are passed, and loadDialogUrl ends the
			// Activity with "caller_extras_null".
			loadDialogUrl(extra == null ? null : extra.getString(WIDGET_DIALOG_URL_KEY), extra);
		}
	}

	@Override
	protected void onStop() {
		// dismiss rather than hide, so the dialog window is released when the Activity leaves the
		// screen.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onStop();
	}
	/** 
	 * 是否在onCreate中自动调loadDialogUrl
	 */
	protected boolean shouldLoadOnCreate() {
		return true;
	}

	/**
	 * Keeps every navigation inside this WebView and turns load errors and callback URLs into
	 * Activity results.
	 */
	private class RenrenWebViewClient extends WebViewClient 
	{
		@Override

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.hide();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			Log.d(TAG, "Webview loading URL: " + url);

			// Checked here as well, because loads started with loadUrl reach onPageStarted without
			// passing through shouldOverrideUrlLoading. Returning early also keeps the progress
			// dialog from appearing.
			if (handleCallbackUrl(url)) {
				Log.i(TAG, "Callback in Webview loading.");
				return;
			}

			super.onPageStarted(view, url, favicon);

			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.hide();
			}

			// 以错误结束Activity
			finishWithError(String.valueOf(errorCode), description);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d(TAG, "Redirect URL: " + url);

			// 处理回调
			if (handleCallbackUrl(url)) {
				Log.i(TAG, "Callback in Webview Redirect.");
				return true;
			}

			// Non-callback URLs are loaded in this same WebView, and returning true keeps them out
			// of any external browser.
			view.loadUrl(url);

			return true;
		}
	}
}
