/*
 * Authorization screen that hosts its own full-screen WebView. onCreate builds the layout and gets
 * the SSO session from SsoFactory. It then either starts the login activity or loads an authorize
 * URL built from client_id, scope, the SSO ticket and a redirect URI carrying the app signature.
 * The WebViewClient inspects each navigation, and the first URL starting with CALLBACK_URL ends
 * the activity. It returns RESULT_OK when an access_token is among that URL's parameters,
 * RESULT_CANCELED otherwise. Load errors and the back key during loading also finish it as
 * cancelled.
 */
package com.meltavex.platform.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.SsoFactory;
import com.meltavex.platform.sso.util.RequestUtil;
import com.meltavex.platform.sso.util.ValidateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SSOAuthBak extends Activity{

	// constants
	private static final String TAG = "SSOAuth";
	private static final int REQUEST_CODE = 0;
	private static final String DISPLAY_TOUCH = "touch";
	private static final String RESPONSE_TYPE_TOKEN = "token";
	private final static String AUTHORIZE_URL = "http://graph.meltavex.com/oauth/authorize";
	private static final String CALLBACK_URL = "http://widget.meltavex.com/callback.html";
	private static final String ANDROID_KEY = "android_key";
	private static final String ACCESS_TOKEN = "access_token";

	// fields
	private LinearLayout contentLayout;
	/**
	 * Created in initLayout; shown when a page starts, hidden when a page finishes or fails,
	 * dismissed when the activity finishes.
	 */
	private ProgressDialog progressDialog;
	private ISingleSignOn ssoSession;
	private WebView webView;
	/**
	 * Holds the last authorize URL loaded by loadAuthPage.
	 */
	private String authUrl;
	/**
	 * Class started for login; createLoginIntent throws a RuntimeException when it is unset.
	 */
	protected Class loginActivity;

	/**
	 * 将结果放入Intent，设置返回结果并关闭当前Activity
	 * 
	 * @param accessTokenBundle
	 */
	private void finishWithResult(boolean flag, Bundle accessTokenBundle) {
		// Extras are attached even for RESULT_CANCELED, so the caller receives error and
		// error_description alongside the cancel.
		Intent resultIntent = new Intent();
		if (accessTokenBundle != null)
			resultIntent.putExtras(accessTokenBundle);
		if (flag)
			setResult(RESULT_OK, resultIntent);
		else 
			setResult(RESULT_CANCELED, resultIntent);
		if (progressDialog != null)
			progressDialog.dismiss();
		this.finish();
	}

	/**
	 * 处理重定向的URL,只有对于回调URL才返回结果
	 */
	private boolean handleRedirect(String url) {
		// A plain prefix match, so any query or fragment after the callback URL still counts.
		if (url.startsWith(CALLBACK_URL)) {
			Bundle params = RequestUtil.parseUrl(url);
			// Strips the signature echoed back in the callback so it is not handed to the caller
			// with the token.
			params.remove(ANDROID_KEY);
			if (params.containsKey(ACCESS_TOKEN)){
				finishWithResult(true, params);
			} else {
				finishWithResult(false, params);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 调用此方法返回出错信息
	 */
	private void finishWithError(String error, String error_description) {
		// Null or empty values are left out of the bundle rather than stored as empty strings.
		Bundle params = new Bundle();
		if (!TextUtils.isEmpty(error))
			params.putString("error", error);
		if (!TextUtils.isEmpty(error_description))
			params.putString("error_description", error_description);
		finishWithResult(false, params);
		finish();
	}

	/**
	 * 这个函数要根据client的取消请求，返回对应的错误值
	 */
	private void cancelWithBundle (Bundle b) {
		finishWithResult(false, b);
	}
	private String loadAuthPage() {
		Bundle params = new Bundle();
		Intent intent = getIntent();
		String apiKey = intent.getStringExtra("client_id");
		String scope = intent.getStringExtra("scope");
		// 判断api_key是否存在，是否被填写
		if (apiKey == null || apiKey.length() < 0) {
			finishWithError("invalid_api_key", null);
		}
		Log.d(apiKey, String.valueOf(ValidateUtil.getSignatureSha1(this)));
		params.putString("client_id", apiKey);
		params.putString("response_type", RESPONSE_TYPE_TOKEN);
		params.putString("display", DISPLAY_TOUCH);
		// Reached only after a valid session check in onCreate or onActivityResult, so ssoSession
		// is non-null here.
		params.putString("x_sso_ticket", ssoSession.getTicket().getValue());
		Bundle params2 = new Bundle();
		String signature = ValidateUtil.getSignatureSha1(this);
		if (TextUtils.isEmpty(signature)) {
			this.finishWithError("cannot_get_signature", "没有得到签名信息");
			return null;
		}
		try {
			params2.putString(ANDROID_KEY, URLEncoder.encode(signature, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			this.finishWithError("invalid_android_key", "Encode signature exception");
		}
		// The fragment carries the URL-encoded signature, and the whole callback URL is then
		// encoded again as redirect_uri.
		String hash = CALLBACK_URL + "#" + RequestUtil.buildQueryString(params2);
		try {
			hash = URLEncoder.encode(hash, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// 这个异常应该不会发生在UTF-8
			e.printStackTrace();
		}
		params.putString("redirect_uri", hash);
		// scope is sent only when non-empty; client_id is always added, even when null.
		if (scope != null && scope.length() > 0)
			params.putString("scope", scope);
		authUrl = AUTHORIZE_URL + "?" + RequestUtil.buildQueryString(params);
		webView.loadUrl(authUrl);
		return authUrl;
	}

	/**
	 * 初始化web容器的布局
	 */
	private void initLayout() {
		// Window features must be requested before setContentView, which is why onCreate calls
		// initLayout first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		progressDialog = new SSOAuthLoadingDialog(this);
		initWebView();
	}

	/**
	 * 初始化web页面
	 */
	private void initWebView() {
		webView = new WebView(this);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new RenrenWebViewClient());
		// The authorization pages run JavaScript, so it is enabled on this WebView.
		webView.getSettings().setJavaScriptEnabled(true);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		contentLayout.addView(webView);
	}

	/**
	 * 开启登录窗口
	 */
	private void startLogin() {
		Intent intent = createLoginIntent();
		intent.putExtra("sso_auth", true);
		startActivityForResult(intent, REQUEST_CODE);
	}
	public Intent createLoginIntent() {
		try {
			Intent loginIntent = new Intent();
			// Any exception raised while setting the class, as when loginActivity is null, is
			// rethrown as a RuntimeException with the assignment message.
			loginIntent.setClass(SSOAuthBak.this, this.loginActivity);
			return loginIntent;
		} catch (Exception e) {
			throw new RuntimeException("请先对loginActivity赋值");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			// The session is rechecked regardless of resultCode. Without a valid one the activity
			// finishes with access_denied; otherwise the authorize page is loaded.
			if (ssoSession == null || !ssoSession.isSessionValid())
	    		finishWithError("error", "access_denied");
			else 
				this.loadAuthPage();
			Log.d("onActivityResult", String.valueOf(resultCode));
		} else {
			Log.d("onActivityResult", String.valueOf(resultCode));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		setContentView(this.contentLayout);
		// The session is looked up after setContentView, so the WebView already exists when
		// loadAuthPage calls loadUrl.
		ssoSession = SsoFactory.getInstance(this.getApplicationContext());
		if (ssoSession == null || !ssoSession.isSessionValid())
			this.startLogin();
		else
			this.loadAuthPage();
	}

	/**
	 * 加载中的Dialog
	 */
	class SSOAuthLoadingDialog extends ProgressDialog {

		SSOAuthLoadingDialog(Context context) {
			super(context);
			setMessage("载入中...");
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The default back handling runs first; the back key then also finishes the activity
			// as cancelled with error access_denied.
			boolean result = super.onKeyDown(keyCode, event);
			/*
			 * 当加载时按返回按钮，那么自动抛出“access_denied”错误
			 */
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Bundle bundle = new Bundle();
				bundle.putString("error", "access_denied");
				cancelWithBundle(bundle);
			}
			return result;
		}
	}

	/**
	 * 控制web容器加载页面的类
	 */
	private class RenrenWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (progressDialog != null && progressDialog.isShowing()) {
				// hide keeps the dialog for reuse on the next page start; dismiss is saved for
				// finishing.
				progressDialog.hide();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d("RequestUtil", "Webview loading URL: " + url);
			// The callback is caught at page start, so the callback page itself never finishes
			// loading in the WebView.
			if (handleRedirect(url)) {
				view.stopLoading();
				progressDialog.dismiss();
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
			// The numeric WebView error code becomes the error value, and the description becomes
			// error_description.
			finishWithError(String.valueOf(errorCode), description);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("RequestUtil", "Redirect URL: " + url);
			Log.d("RequestUtil", url);
			// Returning true for every URL keeps navigation inside this WebView: non-callback URLs
			// are reloaded here, and callback URLs are handled instead of loaded.
			if (!handleRedirect(url)) {
				view.loadUrl(url);
			}
			return true;
		}
	}

}
