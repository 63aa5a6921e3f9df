/*
 * Implements IThirdAPI on two SDKs: Weibo authorization state kept by AccessTokenKeeper, and a
 * WeChat IWXAPI created lazily. isAppRegistered is the only place that creates wxApi. Until it
 * succeeds, isSupported and isAvailable return false and getApiVersion returns -1, so callers must
 * register first. authorizeWeibo reports through WeiboInfoInterface with either onAuthResult
 * carrying a user name or onAuthFinished. The Weibo methods read stored tokens and never start an
 * authorization flow themselves.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAPI implements IThirdAPI{
	private static final String TAG = "ThirdAPI";
	/**
	 * Null until isAppRegistered runs; then shared by the three WeChat query methods for the life
	 * of this instance.
	 */
	private IWXAPI wxApi;
	/**
	 * Asks the users/show endpoint for the token's user. The name it gets is cached with
	 * AccessTokenKeeper, so the next authorizeWeibo call can answer without going to the network.
	 */
	private void fetchWeiboUserName(final Activity activity, final WeiboInfoInterface callback, final Oauth2AccessToken mAccessToken) {
		WeiboParameters weiboParameters = new WeiboParameters(ThirdConstant.WEIBO_APP_KEY);
		weiboParameters.put("source", ThirdConstant.WEIBO_APP_KEY);
		weiboParameters.put("uid", mAccessToken.getUid());
		weiboParameters.put("access_token", mAccessToken.getToken());
		AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(activity);
		asyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", weiboParameters, "GET", new RequestListener() {
			@Override
			public void onComplete(String response) {
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String userName = jsonObject.getString("name");
						AccessTokenKeeper.writeUserName(activity, userName);
						callback.onAuthResult(userName);
					}catch (JSONException e) {
						e.printStackTrace();
						Log.e(TAG, response);
						callback.onAuthFinished();
					}
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Log.i(TAG, e.getMessage());
				callback.onAuthFinished();
			}
		});
	}
	@Override
	public void authorizeWeibo(Activity mActivity, final WeiboInfoInterface callback) {
		final Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);
		String userName = AccessTokenKeeper.readUserName(mActivity);
		if(mAccessToken != null && mAccessToken.isSessionValid() && !TextUtils.isEmpty(userName)){
			callback.onAuthResult(userName);
		}else if(mAccessToken != null && mAccessToken.isSessionValid() && TextUtils.isEmpty(userName)){
			fetchWeiboUserName(mActivity, callback, mAccessToken);
		}else{
			callback.onAuthFinished();
		}
	}

	@Override
	public boolean isClientInstalled(Context context) {
		final Oauth2AccessToken mAuthToken = AccessTokenKeeper.readAccessToken(context);
		return mAuthToken != null && mAuthToken.isSessionValid();
	}


	@Override
	public boolean isSupported() {
		android.util.Log.d(TAG, "isWXSupportTimeLine");
		if (wxApi == null) {
			android.util.Log.d(TAG, "isWXSupportTimeLine mWXAPI == null return");
			return false;
		}
		android.util.Log.d(TAG, "isWXSupportTimeLine getWXAppSupportAPI = " + wxApi.getWXAppSupportAPI());
		// Compares the installed app's reported API level against a fixed minimum; an equal value
		// counts as supported.
		return wxApi.getWXAppSupportAPI() >= 553779201;
	}

	@Override
	public int getApiVersion() {
		android.util.Log.d(TAG, "getWXSupportAPI");
		if (wxApi == null) {
			android.util.Log.d(TAG, "getWXSupportAPI mWXAPI == null return");
			// Returned when isAppRegistered has not created wxApi yet.
			return -1;
		}
		return wxApi.getWXAppSupportAPI();
	}

	@Override
	public boolean isAvailable() {
		android.util.Log.d(TAG, "isWXInstalled");
		if (wxApi == null) {
			android.util.Log.d(TAG, "isWXInstalled mWXAPI == null return");
			return false;
		}
		return wxApi.isWXAppInstalled();
	}


	@Override
	public void registerApp(Context context) {
		// Only clears the stored Weibo token data; wxApi is not touched.
		AccessTokenKeeper.clear(context);
	}

	@Override
	public boolean isAppRegistered(Context context) {
		android.util.Log.d(TAG, "initWXApi");
		if (wxApi == null) {
			android.util.Log.d(TAG, "initWXApi createWXAPI");
			wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), ThirdConstant.WX_APP_ID, false);
		}
		if (wxApi == null) {
			android.util.Log.d(TAG, "initWXApi mWXAPI == null return");
			return false;
		} else {
			android.util.Log.d(TAG, "initWXApi registerApp");
			return wxApi.registerApp(ThirdConstant.WX_APP_ID);
		}
	}
	
}
