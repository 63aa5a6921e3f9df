/*
 * Requests a token-type authorization through the dialog machinery of SSOWidgetDialog. The request
 * carries the current SSO ticket and the app's SHA-1 signing signature. When no valid session
 * exists at creation, it starts the configured login activity for a result and returns false from
 * shouldLoadOnCreate. When login comes back with a valid session, it builds the parameters and
 * loads the authorize URL. With a valid session from the start, it writes the parameters into its
 * own intent extras instead. Every failure path ends through finishWithError.
 */
package com.meltavex.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.util.RequestUtil;
import com.meltavex.platform.sso.util.ValidateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用来接受表单数据请求，获取access_token的类
 */
public class SSOAuth extends SSOWidgetDialog{
	
	private static final String TAG2 = "SSOAuth";
	private static final int REQUEST_CODE = 0;
	private final static String AUTHORIZE_URL = "http://graph.meltavex.com/oauth/authorize";
	private static final String RESPONSE_TYPE_TOKEN = "token";
	private static final String ANDROID_KEY = "android_key";
	/**
	 * Must be assigned, by a subclass or before creation, to the login activity class;
	 * startLoginActivity throws when it is null.
	 */
	protected Class loginActivity;
	
	/**
	 * 配置请求的参数信息
	 */
	private Bundle buildAuthParams() {
		Bundle params = new Bundle();
		params.putString("response_type", RESPONSE_TYPE_TOKEN);
		// ssoService comes from the superclass; this line needs a non-null ticket.
		params.putString("x_sso_ticket", ssoService.getTicket().getValue());
		Bundle params2 = new Bundle();
		String signature = ValidateUtil.getSignatureSha1(this);
		Log.i(TAG2, "appKeyHash:" + signature);
		// On a missing signature the activity is finished, but the partial bundle is still
		// returned and its caller carries on with it.
		if (TextUtils.isEmpty(signature)){
			finishWithError("cannot_get_signature", "Obtain signature occur exception!");
			return params;
		}
		try {
			params2.putString(ANDROID_KEY, URLEncoder.encode(signature, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e(TAG2, e.getMessage());
			finishWithError("invalid_android_key", "Encode signature exception!");
		}
		// The signature is URL-encoded once as the android_key fragment value. The whole callback
		// URL is then encoded again to form redirect_uri.
		String hash = "http://widget.meltavex.com/callback.html#" + RequestUtil.buildQueryString(params2);
		try {
			hash = URLEncoder.encode(hash, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.putString("redirect_uri", hash);
		params.putString("widget_dialog_url", AUTHORIZE_URL);

		return params;
	}

	/**
	 * 加载Popup窗口
	 */
	private void startAuthorize() {
		Bundle params = buildAuthParams();
		Bundle requestParams = getIntent().getExtras();
		// putAll runs last, so any extra from the launching intent with the same key overrides the
		// values built here.
		if (requestParams != null && requestParams.size() > 0)
			params.putAll(requestParams);
		
		loadDialogUrl(AUTHORIZE_URL, params);
	}
	
	/**
	 * 开启登录窗口
	 */
	private void startLoginActivity() {
		if(loginActivity == null)
			throw new RuntimeException("请先对loginActivity赋值");
		Intent intent = new Intent();
		intent.setClass(this, loginActivity);
		intent.putExtra("sso_auth", true);
		// REQUEST_CODE lets onActivityResult recognise the return from this login screen.
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	
	@Override
	protected boolean shouldLoadOnCreate() {
		if (ssoService == null || !ssoService.isSessionValid()) {
			Log.w(TAG2, "not login; now to login.");
			startLoginActivity();
			return false;
		}
		Bundle params = buildAuthParams();
		// The parameters travel as intent extras for the superclass to read, and true lets its
		// normal loading continue.
		super.getIntent().putExtras(params);
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			// Only the session state is checked; resultCode is ignored, so a valid session after
			// any kind of return proceeds to authorization.
			if (ssoService == null || !ssoService.isSessionValid()) {
				// 直接关闭SSOAuth页面
				finishWithError("error", "access_denied");
			} else 
				startAuthorize();
		} else {
			Log.e("onActivityResult", String.valueOf(resultCode));
		}
	}
	
}
