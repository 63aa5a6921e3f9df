/*
 * Obtains, stores and checks OAuth 2.0 tokens for two authorities, each kept in its own
 * SharedPreferences file named after the authority. Client-credentials and refresh-token requests
 * build a GET URL, send it through executeOAuthRequest and turn the JSON reply into an OAuthToken.
 * The implicit grant instead opens a WebviewDialog and reads the token from the redirect URL's
 * parameters. Each token save records the current time in seconds beside the token lifetime, and
 * validate later compares these with the clock. REDIRECT_URI is shared static state:
 * requestImplicitGrantToken sets it, and the dialog callback matches the redirect against it.
 */
package com.baidu.music.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.baidu.music.Config;
import com.baidu.music.interfaces.OAuthInterface;
import com.baidu.music.login.LoginManager.LoginInterface;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.OAuthException;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.Util;
import com.baidu.music.util.WebviewDialog;
import com.baidu.music.util.WebviewDialog.RedirectListener;
import com.baidu.utils.TextUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthHelper {
	private static final String OAUTH_URL = "https://openapi.baidu.com/oauth/2.0/token?";
	private static final String OAUTH_CC_URL = "https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials";
	private static final String OAUTH_IG_URL = "https://openapi.baidu.com/oauth/2.0/authorize?response_type=token";
	private static final String OAUTH_RT_URL = "https://openapi.baidu.com/oauth/2.0/token?grant_type=refresh_token";
	private static final String TAG = "OAuthHelper";
	/**
	 * Mutable and static, so each requestImplicitGrantToken call replaces it for every later
	 * authorize URL and redirect match in the process.
	 */
	public static String REDIRECT_URI = "bdconnect://success";
	public static final String PUBLIC_AUTHORITY = "public_client_credentials_token";
	public static final String USER_AUTHORITY = "user_implicit_grant_token";
	public static final int INVALID_TOKEN = -1;

	/**
	 * Preference keys shared by the two authority files and the client base info file, so
	 * clearToken, saveToken, retrieveToken and validate all read and write the same names.
	 */
	private static final String CLIENT_ID = "client_id";
	private static final String CLIENT_SECRET = "client_secret";
	private static final String SCOPE = "scope";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String REFRESH_TOKEN = "refresh_token";
	private static final String SAVE_TIME = "save_time";
	private static final String EXPIRE_TIME = "expire_time";
	private static final String SESSION_KEY = "session_key";
	private static final String SESSION_SECRET = "session_secret";

	private static final String CLIENT_BASE_INFO = "client_base_info";

	/** Clears the stored token of the given authority. */
	public static void clearToken(Context context, String authority) {
		// Removes every key the save methods write, including SAVE_TIME and EXPIRE_TIME, so
		// validate returns -1 for this authority afterwards and retrieveToken yields empty strings
		// with an expiry of 0.
		SharedPreferences preferences = context.getSharedPreferences(authority,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove(CLIENT_ID);
		editor.remove(CLIENT_SECRET);
		editor.remove(SCOPE);
		editor.remove(ACCESS_TOKEN);
		editor.remove(REFRESH_TOKEN);
		editor.remove(SESSION_KEY);
		editor.remove(SESSION_SECRET);
		editor.remove(SAVE_TIME);
		editor.remove(EXPIRE_TIME);
		editor.commit();
	}

	/** Execute OAuth Request */
	private static String executeOAuthRequest(String url) throws SSLPeerUnverifiedException {
		LogUtil.d(TAG, url);
		String result = null;
		// A new client is built for each request; nothing is kept between calls.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			LogUtil.d("ExecuteOAuthRequest", "ExecuteOAuthRequest url : " + url);
			HttpResponse response = client.execute(get);

			int ResponseCode = response.getStatusLine().getStatusCode();

			LogUtil.d("ExecuteOAuthRequest",
					"response.getStatusLine().getStatusCode() : " + ResponseCode);

			// The body is read on 400 as well as 200 because an OAuth 2.0 token endpoint reports
			// errors as a JSON body with a 400 status, which parseToken(String) turns into an
			// OAuthException. Any other status leaves result null.
			if (ResponseCode == 200 || ResponseCode == 400) {

				result = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			LogUtil.d("OAuthHelper", "NumberFormatException : " + e.getMessage().toString());
		} catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (result != null) {
			LogUtil.d(TAG, result);
		}

		return result;
	}

	/** Get OAuth CC result */
	private static String getOAuthCcResult(String clientId, String clientSecret, String scope)
			throws SSLPeerUnverifiedException {
		// A null return is treated like an empty reply by requestClientCredentialsToken, which
		// then returns without saving anything.
		if (TextUtil.isEmpty(clientId) || TextUtil.isEmpty(clientSecret)) {
			return null;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(OAUTH_CC_URL);
		builder.append("&" + CLIENT_ID + "=");
		// clientId and clientSecret are appended as given; only scope is passed through
		// URLEncoder.
		builder.append(clientId);
		builder.append("&" + CLIENT_SECRET + "=");
		builder.append(clientSecret);
		if (!TextUtil.isEmpty(scope)) { // Scope is option value.
			builder.append("&" + SCOPE + "=");
			try {
				// If the encoding is rejected, the URL still ends with "&scope=" and an empty
				// value.
				builder.append(URLEncoder.encode(scope, Config.ENCODING));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return executeOAuthRequest(builder.toString());
	}

	/** Get OAuth result by implicit grant. */
	private static void getOAuthIGResult(final Activity context, final String clientId,
			final String clientSecret, String scope, final LoginInterface listener) {
		StringBuilder builder = new StringBuilder();
		builder.append(OAUTH_IG_URL);
		builder.append("&" + CLIENT_ID + "=");
		builder.append(clientId);
		builder.append("&" + "redirect_uri" + "=");
		builder.append(REDIRECT_URI);
		builder.append("&" + "display" + "=");
		builder.append("mobile");
		if (!TextUtil.isEmpty(scope)) { // Consider that Scope is option value.
			builder.append("&" + SCOPE + "=");
			// A fixed scope is requested whenever any scope is given
			builder.append("music_userdata_basic");
		}
		builder.append("&confirm_login=1");
		new WebviewDialog(context, builder.toString(), REDIRECT_URI, new RedirectListener() {

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onLoad(String redirectUri) {
				LogUtil.d(TAG, "redirectUri = " + redirectUri);
				// A redirect that does not start with REDIRECT_URI counts as a login failure. A
				// matching redirect with no parameters returns without calling the listener at
				// all.
				if (redirectUri.startsWith(REDIRECT_URI)) {
					Bundle values = Util.parseUrl(redirectUri);
					if (values == null || values.isEmpty()) {
						return;
					}

					String error = values.getString("error");
					String errorDesc = values.getString("error_description");
					// Success needs both error fields to be absent. The user token file is cleared
					// before saving, so no field from an earlier token survives.
					if (error == null && errorDesc == null) {
						// Save token
						OAuthToken token = parseToken(values);
						token.setClientId(clientId);
						token.setClientSecret(clientSecret);

						clearToken(context, USER_AUTHORITY);
						OAuthHelper.saveToken(context, USER_AUTHORITY, token);

						listener.onLoginSuccess();
					} else {
						listener.onLoginFailed();
					}
				} else {
					LogUtil.d(TAG, " authorize failed");
					listener.onLoginFailed();
				}
			}
		}).show();
	}

	/** Get the OAuth result of Refresh Token grant. */
	private static String getOAuthRtResult(String refreshToken, String clientId,
			String clientSecret, String scope) throws SSLPeerUnverifiedException {
		if (TextUtil.isEmpty(refreshToken) || TextUtil.isEmpty(clientId)
				|| TextUtil.isEmpty(clientSecret)) {
			return null;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(OAUTH_RT_URL);
		builder.append("&" + REFRESH_TOKEN + "=");
		builder.append(refreshToken);
		builder.append("&" + CLIENT_ID + "=");
		builder.append(clientId);
		builder.append("&" + CLIENT_SECRET + "=");
		builder.append(clientSecret);
		if (!TextUtil.isEmpty(scope)) { // Scope is option value.
			builder.append("&" + SCOPE + "=");
			try {
				builder.append(URLEncoder.encode(scope, Config.ENCODING));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return executeOAuthRequest(builder.toString());
	}

	/**
	 * Get OAuth Token by authority.
	 * 
	 * @param authority
	 *            If you want to get Implicit Grant token to visit User's Data,
	 *            please use {@link #USER_AUTHORITY USER_AUTHORITY}; If you want
	 *            to get Client Credentials Token to access public data, please
	 *            use {@link #PUBLIC_AUTHORITY PUBLIC_AUTHORITY}.
	 */
	public static OAuthToken getToken(Context context, String authority) {
		String realAuthority;
		// Only the two exact authority strings are accepted; any other string gives null. A null
		// authority throws here because equals is called on it.
		if (authority.equals(USER_AUTHORITY)) {
			realAuthority = USER_AUTHORITY;
		} else if (authority.equals(PUBLIC_AUTHORITY)) {
			realAuthority = PUBLIC_AUTHORITY;
		} else {
			return null;
		}
		return retrieveToken(context, realAuthority);
	}

	private static OAuthToken parseToken(Bundle bundle) {
		if (bundle == null) {
			return null;
		}

		OAuthToken token = new OAuthToken();

		String expiresIn = bundle.getString("expires_in");
		// expires_in must be present and numeric, since Long.parseLong throws
		// NumberFormatException otherwise and this overload does not catch it. The other fields
		// are stored as they come, possibly null.
		token.setExpiresTime(Long.parseLong(expiresIn));
		token.setAccessToken(bundle.getString("access_token"));
		token.setRefreshToken(bundle.getString("refresh_token"));
		token.setSessionSecret(bundle.getString("session_secret"));
		token.setSessionKey(bundle.getString("session_key"));
		token.setScope(bundle.getString("scope"));

		return token;
	}

	/**
	 * An empty reply gives null. An "error" key becomes an OAuthException carrying error and
	 * error_description. A missing field among the six read below, or a non-numeric expires_in, is
	 * logged and gives null, because getString throws JSONException for absent keys.
	 */
	private static OAuthToken parseToken(String token) throws OAuthException {
		if (TextUtil.isEmpty(token)) {
			return null;
		}

		OAuthToken authToken = new OAuthToken();
		try {
			JSONObject json = new JSONObject(token);

			if (json.has("error")) {
				String error = json.getString("error");
				String errorDesc = json.getString("error_description");
				throw new OAuthException(error, errorDesc);
			}
			authToken.setExpiresTime(Long.parseLong(json.getString("expires_in")));
			authToken.setAccessToken(json.getString("access_token"));
			authToken.setRefreshToken(json.getString("refresh_token"));
			authToken.setSessionSecret(json.getString("session_secret"));
			authToken.setSessionKey(json.getString("session_key"));
			authToken.setScope(json.getString("scope"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}

		return authToken;
	}

	/**
	 * Request the token of Client Credentials synchronously and save it as
	 * the {@link #PUBLIC_AUTHORITY PUBLIC_AUTHORITY} token.
	 */
	public static void requestClientCredentialsToken(Context context, String clientId,
			String clientSecret, String scope) throws OAuthException {
		LogUtil.d(TAG, "requestClientCredentialsToken appkey : " + clientId);

		//Get JSON string from baidu server.
		String json = null;
		try {
			json = getOAuthCcResult(clientId, clientSecret, scope);
		} catch (SSLPeerUnverifiedException e) {
			// The SSL failure is wrapped as OAuthException code 17, so the background overload can
			// pass that code to its listener.
			throw new OAuthException(17, e.getMessage());
		}
		// An empty or failed reply returns quietly, and any PUBLIC_AUTHORITY token already stored
		// is left unchanged.
		if (TextUtil.isEmpty(json)) {
			LogUtil.d(TAG, "getClientCredentialsToken json is empty.");
			return;
		}

		//Transfer OAuthToken object from JSON string.
		OAuthToken token = parseToken(json);
		if (token == null) {
			return;
		}

		// The JSON reply does not carry the client credentials, so they are copied onto the token
		// and stored with it.
		token.setClientId(clientId);
		token.setClientSecret(clientSecret);

		//Save token.
		OAuthHelper.saveToken(context, PUBLIC_AUTHORITY, token);
	}

	/**
	 * Request the OAuth token of Client Credentials as a background job and
	 * report the resulting status to the listener.
	 */
	public static void requestClientCredentialsToken(final Context context, final String clientId,
			final String clientSecret, final String scope,
			final OAuthInterface.onAuthorizeFinishListener listener) {
		Job job = new Job() {
			// Stays 0 unless an OAuthException is caught. An empty reply or an unparsable token
			// therefore also reports 0, even though nothing was saved.
			private int status = 0;

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onAuthorizeFinish(status);
				}
			}

			@Override
			public void run() {
				try {
					OAuthHelper.requestClientCredentialsToken(context, clientId, clientSecret,
							scope);
				} catch (OAuthException e) {
					status = e.getErrorCode();
				}
			}
		};
		// The synchronous overload does network I/O, so here it runs as a job on the shared pool
		// rather than on the caller's thread.
		DataRequestThreadPool.submit(job);
	}

	/**
	 * Request the OAuth Token of implicit grant which can access User's Private
	 * Data.
	 * */
	public static void requestImplicitGrantToken(Activity context, String clientId,
			String clientSecret, String scope, String redirectUrl, LoginInterface listener) {
		LogUtil.d(TAG, "getClientCredentialsToken appkey : " + clientId);
		// Must be set before getOAuthIGResult, which uses it both in the authorize URL and to
		// recognise the final redirect.
		REDIRECT_URI = redirectUrl;
		OAuthHelper.getOAuthIGResult(context, clientId, clientSecret, scope, listener);
	}

	/** Retrieve token from preferences. */
	private static OAuthToken retrieveToken(Context context, String authority) {
		// Never returns null: absent keys become empty strings and an expiry of 0, so callers need
		// validate to tell whether a token is stored. SAVE_TIME is not loaded into the token.
		OAuthToken oAuthToken = new OAuthToken();

		SharedPreferences preferences = context.getSharedPreferences(authority,
				Context.MODE_PRIVATE);
		oAuthToken.setAccessToken(preferences.getString(ACCESS_TOKEN, ""));

		oAuthToken.setClientId(preferences.getString(CLIENT_ID, ""));
		oAuthToken.setClientSecret(preferences.getString(CLIENT_SECRET, ""));

		oAuthToken.setRefreshToken(preferences.getString(REFRESH_TOKEN, ""));
		oAuthToken.setScope(preferences.getString(SCOPE, ""));

		oAuthToken.setSessionKey(preferences.getString(SESSION_KEY, ""));
		oAuthToken.setSessionSecret(preferences.getString(SESSION_SECRET, ""));

		oAuthToken.setExpiresTime(preferences.getLong(EXPIRE_TIME, 0));

		return oAuthToken;
	}

	/** Save OAuth base info. */
	public static void saveClientBaseinfo(Context context, String appKey, String appSecret,
			String scope) {
		// Kept in a separate preference file from both authorities, so clearToken never removes
		// these values.
		SharedPreferences preferences = context.getSharedPreferences(CLIENT_BASE_INFO,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(CLIENT_ID, appKey);
		editor.putString(CLIENT_SECRET, appSecret);
		editor.putString(SCOPE, scope);
		editor.commit();
	}

	public static void saveToken(Context context, OAuthToken token) {
		// A null token leaves the stored user token untouched; otherwise the old one is fully
		// replaced.
		if (token == null) {
			return;
		}
		clearToken(context, USER_AUTHORITY);
		saveToken(context, USER_AUTHORITY, token);
	}

	/**
	 * @param redirectUri
	 *            the redirect URL carrying the token parameters
	 * */
	public static void saveToken(Context context, String redirectUri) {
		// Parses the redirect parameters the same way as the dialog callback, but does not check
		// for error fields and does not set client id or secret on the token.
		Bundle values = Util.parseUrl(redirectUri);
		if (values == null || values.isEmpty()) {
			return;
		}

		// Save token
		OAuthToken token = parseToken(values);

		clearToken(context, USER_AUTHORITY);
		OAuthHelper.saveToken(context, USER_AUTHORITY, token);
	}

	/** Save AccessToken. */
	static void saveToken(Context context, String authority, OAuthToken token) {
		// Writes over each key without clearing first; the public callers that replace a user
		// token call clearToken beforehand.
		if (token == null) {
			return;
		}

		SharedPreferences preferences = context.getSharedPreferences(authority,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(CLIENT_ID, token.getClientId());
		editor.putString(CLIENT_SECRET, token.getClientSecret());
		editor.putString(SCOPE, token.getScope());
		editor.putString(ACCESS_TOKEN, token.getAccessToken());
		editor.putString(REFRESH_TOKEN, token.getRefreshToken());

		editor.putString(SESSION_KEY, token.getSessionKey());
		editor.putString(SESSION_SECRET, token.getSessionSecret());

		// Stored in seconds to match the seconds-based lifetime that validate adds to it.
		editor.putLong(SAVE_TIME, System.currentTimeMillis() / 1000);
		editor.putLong(EXPIRE_TIME, token.getExpiresTime());
		editor.commit();
	}

	/** Save User's AccessToken. */
	public static void saveToken(Context context, String appKey, String appSecret,
			String accessToken, String refreshToken, String scope, long expireTime) {
		// This overload writes no session key or secret, so clearing first keeps values from an
		// earlier token out of the file.
		clearToken(context, USER_AUTHORITY);
		SharedPreferences preferences = context.getSharedPreferences(USER_AUTHORITY,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(CLIENT_ID, appKey);
		editor.putString(CLIENT_SECRET, appSecret);
		editor.putString(SCOPE, scope);
		editor.putString(ACCESS_TOKEN, accessToken);
		editor.putString(REFRESH_TOKEN, refreshToken);

		editor.putLong(SAVE_TIME, System.currentTimeMillis() / 1000);
		editor.putLong(EXPIRE_TIME, expireTime);
		editor.commit();
	}

	/** Verify the available time of token. */
	public static long validate(Context context, String authority) {
		SharedPreferences preferences = context.getSharedPreferences(authority,
				Context.MODE_PRIVATE);
		long saveTimeStamp = preferences.getLong(SAVE_TIME, -1);
		long expireTime = preferences.getLong(EXPIRE_TIME, -1);
		// Either timestamp missing yields -1, e.g. after clearToken or before any save.
		if (saveTimeStamp == -1) {
			return -1;
		}

		if (expireTime == -1) {
			return -1;
		}

		// Seconds remaining: saved at 1000 s with a lifetime of 3600 s and checked at 2000 s gives
		// 1000 + 3600 - 2000 = 2600. A negative result means the token has expired.
		return saveTimeStamp + expireTime - (System.currentTimeMillis() / 1000);
	}
}
