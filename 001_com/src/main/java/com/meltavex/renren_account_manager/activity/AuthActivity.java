/*
 * Obtains an access token for an account for AccountManager callers. On start it either hands off
 * to a choose-user activity or takes the first account of this type together with its cached sid.
 * With a sid, a background task asks AuthUtil for the token. A null answer falls back to loading
 * an authorize page in a WebView, whose client watches for a redirect URL carrying access_token
 * and expires_in. A missing or rejected sid starts GET_SID_ACTION, and the new sid comes back
 * through onActivityResult or the broadcast receiver, which store it in the account's user data
 * and retry. Success returns a JSON token string through setAccountAuthenticatorResult.
 */
package com.meltavex.renren_account_manager.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.meltavex.renren_account_manager.Config;
import com.meltavex.renren_account_manager.Constants;
import com.meltavex.renren_account_manager.R;
import com.meltavex.renren_account_manager.authenticator.RenrenAccountAuthenticator;
import com.meltavex.renren_account_manager.util.AuthUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpHost;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends AccountAuthenticatorActivity {

	private static final String TAG = "[RenrenAccountManager]AuthActivity";

	/**
	 * onActivityResult compares REQUEST_GET_SID and REQUEST_RETRY against the result code it
	 * receives, not the request code.
	 */
	private static final int REQUEST_GET_SID = 59;
	private static final int REQUEST_CHOOSE_USER = 60;
	private static final int REQUEST_RETRY = 61;

	// intent extras
	public static final String ACCOUNT_KEY = "key_account";
	/**
	 * These extras are read in onCreate and passed on unchanged to the choose-user activity.
	 */
	public static final String CLIENT_ID_KEY = "key_client_id";
	public static final String SCOPE_KEY = "key_scope";
    public static final String CLIENT_INFO_KEY = "key_client_info";
    public static final String API_VERSION_KEY = "key_api_version";
    public static final String TOKEN_TYPE_KEY = "key_token_type";
    public static final String PACKAGE_NAME_KEY = "key_package_name";

	/**
	 * At most one token task runs at a time, because callers create a new one only when this field
	 * is null or its status is FINISHED.
	 */
	private GetAuthTokenTask getAuthTokenTask;
	private ShowAuthTokenWebTask showAuthTokenWebTask;

	private Account account;
	private String clientId;
	private String scope;
	private String clientInfo;
	private String tokenType;
	private String apiVersion;
	private WebView webView;
	private AccountAuthenticatorResponse response;

	/**
	 * Set to true before each GET_SID_ACTION launch and cleared in onActivityResult, so dialogs
	 * and WebView callbacks cannot stack several sid requests.
	 */
	private boolean getSidPending = false;
	private GetSidReceiver getSidReceiver = null;
	/**
	 * retryCount is reset to 0 once it reaches 3 error pages, while failureCount only grows, and
	 * it ends the activity with a verify error once it exceeds 5.
	 */
	private int retryCount;

	private AlertDialog authErrorDialog;
	private AlertDialog errorDialog;

	/**
	 * The session id is cached in AccountManager user data under SID_EXTRA. Null or empty means a
	 * new one must be fetched before any token request.
	 */
	private String sid = null;

	private int failureCount = 0;

	/**
	 * Serializes the reflective write of the proxy field and the toggling of its accessible flag.
	 */
	private static final Object LOCK = "a";

	/**
	 * Reads a possibly private field by making it accessible for the read and then restoring the
	 * old flag. Pass a null object for a static field.
	 */
	private Object getFieldValue(Field field, Object object)
			throws IllegalArgumentException, IllegalAccessException {
		boolean accessible = field.isAccessible();
		field.setAccessible(true);
		Object value = field.get(object);
		field.setAccessible(accessible);
		return value;
	}

	/**
	 * Uses the first account of this type. With none it calls finish(), leaving account and sid
	 * unchanged.
	 */
	private void loadSidFromAccount() {
		AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager
				.getAccountsByType(Constants.PACKAGE_NAME);
		if (accounts.length == 0) {
			finish();
		} else {
			account = accounts[0];
			sid = accountManager.getUserData(account, Constants.SID_EXTRA);
		}
	}

	/**
	 * Hides and stops the WebView, ignoring any exception it throws. If the dialog is already
	 * showing it returns, so repeated failures produce a single dialog.
	 */
	private void showAuthErrorDialog() {
		try {
			webView.setVisibility(View.INVISIBLE);
			webView.stopLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AlertDialog dialog = authErrorDialog;
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		authErrorDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.ram_auth_error_dialog_title)
				.setMessage(R.string.ram_auth_error_dialog_message)
				.setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						AuthActivity.this.finish();
					}
				})
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// OK requests a fresh sid unless a request is already pending.
								// Cancel or back finishes the activity.
								if (getSidPending) {
									return;
								}
								Intent intent = new Intent(
										Constants.GET_SID_ACTION);
								getSidPending = true;
								startActivityForResult(intent, REQUEST_GET_SID);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AuthActivity.this.finish();
							}
						}).create();
		authErrorDialog.show();
	}

	/**
	 * Packs the token into JSON. The mac fields are added only for apiVersion "2.0", and scope
	 * only when it is non-empty. For example, token "abc", expires "3600", apiVersion "1.0" and an
	 * empty scope give only access_token and expires. The account must be non-null because its
	 * name and type go into the result.
	 */
	private void finishWithToken(String token, String scope, String expires, String tokenType, String macKey, String macAlgorithm) {
		webView.setVisibility(View.INVISIBLE);
		JSONObject object = new JSONObject();
		try {
			object.put(Constants.ACCESS_TOKEN_EXTRA, token);
			object.put(Constants.EXPIRES_EXTRA, expires);
			if (apiVersion != null && apiVersion.equals("2.0")) {
				object.put(Constants.TOKEN_TYPE_EXTRA, tokenType);
				object.put(Constants.MAC_KEY_EXTRA, macKey);
				object.put(Constants.MAC_ALGORITHM_EXTRA, macAlgorithm);
			}
			if (!TextUtils.isEmpty(scope)) {
				object.put(Constants.SCOPE_EXTRA, scope);
			}
		} catch (JSONException e) {
			;
		}
		String accessToken = object.toString();
		Bundle result = new Bundle();
		result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
		result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
		result.putString(AccountManager.KEY_AUTHTOKEN, accessToken);
		result.putString(Constants.FIX_4_0_BUG_TOKEN_KEY, accessToken);
		setAccountAuthenticatorResult(result);
		finish();
	}

	/**
	 * Reports ERROR_CODE_INVALID_RESPONSE with ACCOUNT_VERIFY_HEAD plus the account name. It sends
	 * this both to the caller's response (which must be non-null) and in the result bundle, then
	 * closes.
	 */
	private void finishWithVerifyError() {
        Bundle result = new Bundle();
        String authTokenType = Constants.ACCOUNT_VERIFY_HEAD + account.name;
        int errorCode = AccountManager.ERROR_CODE_INVALID_RESPONSE;
        result.putInt(AccountManager.KEY_ERROR_CODE, errorCode);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, authTokenType);
        response.onError(errorCode, authTokenType);
        setAccountAuthenticatorResult(result);
        finish();
	}
	
	/**
	 * Same flow as showAuthErrorDialog but with a different message. Here the WebView calls are
	 * not wrapped in a try block.
	 */
	private void showErrorDialog() {
		webView.setVisibility(View.INVISIBLE);
		webView.stopLoading();
		AlertDialog dialog = errorDialog;
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		errorDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.ram_auth_error_dialog_title)
				.setMessage(R.string.ram_error_dialog_message)
				.setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						AuthActivity.this.finish();
					}
				})
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (getSidPending) {
									return;
								} else {
									Intent intent = new Intent(
											Constants.GET_SID_ACTION);
									getSidPending = true;
									startActivityForResult(intent,
											REQUEST_GET_SID);
								}
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AuthActivity.this.finish();
							}
						}).create();
		errorDialog.show();
	}

	/**
	 * Runs before every authorize-page load from ShowAuthTokenWebTask, installing a new client
	 * (and so a fresh hasError flag), enabling JavaScript and applying the proxy.
	 */
	private void setupWebView() {
		webView.setScrollContainer(true);
		webView.setWebViewClient(new OAuthWebWebViewClient());
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		setupProxy();
	}

	// Sets the proxy of the legacy WebView network stack through reflection
	private boolean setProxyHost(HttpHost host) {
		// Finds the static sNetwork instance, creating it through getInstance(Context) when it is
		// null, then reads its mRequestQueue and writes mProxyHost. Any failed lookup returns
		// false. Once the write is reached it returns true even if the set itself threw.
		Class<?> network = null;
		Object object = null;
		try {
			network = Class.forName("android.webkit.Network");
			Field field = network.getDeclaredField("sNetwork");
			object = getFieldValue(field, null);
			if (object == null) {
				Method method = network.getDeclaredMethod("getInstance",
						Context.class);
				method.invoke(null, this);
				object = getFieldValue(field, null);
			}
			if (object == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		Object requestQueue = null;
		try {
			Field field = network.getDeclaredField("mRequestQueue");
			requestQueue = getFieldValue(field, object);
			if (requestQueue == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		Field field = null;
		try {
			Class<?> requestQueueClass = Class
					.forName("android.net.http.RequestQueue");
			field = requestQueueClass.getDeclaredField("mProxyHost");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		synchronized (LOCK) {
			boolean accessible = field.isAccessible();
			try {
				field.setAccessible(true);
				field.set(requestQueue, host);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				field.setAccessible(accessible);
			}
		}
		return true;
	}

	/**
	 * Uses the system default proxy only when the active network's type is not 1 and the host is
	 * non-null with a port other than 0. For example, host "proxy" with port 8080 sets that proxy.
	 * In every other case null is passed, which clears the proxy.
	 */
	private void setupProxy() {
		ConnectivityManager cm = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);  
		if (cm != null) {
			NetworkInfo mWiFiNetworkInfo = cm
					.getActiveNetworkInfo();
			if (mWiFiNetworkInfo != null) {
				if (mWiFiNetworkInfo.getType() != 1) {
					String host = android.net.Proxy.getDefaultHost();
					int port = android.net.Proxy.getDefaultPort();
					if ((host != null) && (port != 0)) {
						HttpHost proxyHost = new HttpHost(host, port);
						setProxyHost(proxyHost);
						return;
					}
				}
			}
		}
		setProxyHost(null);
	}

	/**
	 * With a sid it queries the token in the background. Without one it first launches the sid
	 * activity.
	 */
	private void requestAuthToken() {
		if (!android.text.TextUtils.isEmpty(sid)) {
			getAuthTokenTask = new GetAuthTokenTask();
			getAuthTokenTask.execute();
		} else {
			Intent intent = new Intent(Constants.GET_SID_ACTION);
			getSidPending = true;
			startActivityForResult(intent, REQUEST_GET_SID);
		}
	}

	/**
	 * Clears the pending flag and the authenticator's addAccountStarted flag before branching. A
	 * result of REQUEST_GET_SID (59) with GET_SID_EXTRA true stores the sid and starts a token
	 * task if none is running, and any other reply on that branch shows the auth error dialog.
	 * RESULT_CANCELED finishes the activity, REQUEST_RETRY (61) requests the token again, and any
	 * other code does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		getSidPending = false;
		RenrenAccountAuthenticator.addAccountStarted = false;
		if (REQUEST_GET_SID == resultCode) {
			if (data != null && data.getBooleanExtra(Constants.GET_SID_EXTRA, false)) {
				sid =  data.getStringExtra(Constants.SID_EXTRA);
				AccountManager am = AccountManager.get(this);
				am.setUserData(account, Constants.SID_EXTRA, sid);
				if (getAuthTokenTask == null || getAuthTokenTask.getStatus() == Status.FINISHED) {
					getAuthTokenTask = new GetAuthTokenTask();
					getAuthTokenTask.execute();
				}
			} else {
				showAuthErrorDialog();
			}
		} else if (resultCode == RESULT_CANCELED) {
			finish();
		} else if (REQUEST_RETRY == resultCode) {
			requestAuthToken();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The CookieSyncManager instance must exist before ShowAuthTokenWebTask calls
		// getInstance().sync().
		CookieSyncManager.createInstance(this);
		setContentView(R.layout.ram_auth_activity);
		account = getIntent().getParcelableExtra(ACCOUNT_KEY);
		clientId = getIntent().getStringExtra(CLIENT_ID_KEY);
		scope = getIntent().getStringExtra(SCOPE_KEY);
        clientInfo = getIntent().getStringExtra(CLIENT_INFO_KEY);
        apiVersion = getIntent().getStringExtra(API_VERSION_KEY);
        tokenType = getIntent().getStringExtra(TOKEN_TYPE_KEY);
        response = getIntent().getParcelableExtra(
				AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        Animation animation = AnimationUtils.loadAnimation(AuthActivity.this,
                R.anim.ram_progress);
        ImageView imageView = (ImageView) findViewById(R.id.bottom_bar_img);
        imageView.startAnimation(animation);
		webView = (WebView) findViewById(R.id.web_view);
		retryCount = 0;
		AccountManager accountManager = AccountManager.get(this);
		if (account != null) {
			sid = accountManager.getUserData(account, Constants.SID_EXTRA);
		}
		// Registered for the whole life of the activity and unregistered in onDestroy.
		getSidReceiver = new GetSidReceiver();
		registerReceiver(getSidReceiver, new IntentFilter(
				Constants.GET_SID_BROADCAST_ACTION));
		// The flag set by the authenticator, or an explicit choose-user intent, means the account
		// is already settled, so the flag is reset and the token is requested for the first
		// account. Otherwise a chooser is launched with all request extras, and its outcome
		// arrives in onActivityResult.
		if (RenrenAccountAuthenticator.addAccountStarted
				|| getIntent().getBooleanExtra(
						Constants.IS_CHOOSE_USER_EXTRA, false)) {
			RenrenAccountAuthenticator.addAccountStarted = false;
			loadSidFromAccount();
			requestAuthToken();
		} else {
			Intent intent = new Intent(Constants.CHOOSE_USER_ACTION);
			intent.putExtra(API_VERSION_KEY, apiVersion);
			intent.putExtra(CLIENT_ID_KEY, clientId);
			intent.putExtra(CLIENT_INFO_KEY, clientInfo);
			intent.putExtra(SCOPE_KEY, scope);
			intent.putExtra(TOKEN_TYPE_KEY, tokenType);
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
			startActivityForResult(intent, REQUEST_CHOOSE_USER);
		}

	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the receiver is unregistered, and both happen before the
		// superclass teardown.
		webView.destroy();
		if (getSidReceiver != null) {
			unregisterReceiver(getSidReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Hides the page on every load and shows it only for the exact authorize URL. It finishes the
	 * flow when a redirect carries a token, and it counts error pages to decide between a new sid,
	 * an error dialog or a verify failure.
	 */
	private class OAuthWebWebViewClient extends WebViewClient {

		/**
		 * Written by NetThread and read on the UI thread. Once set it stays true for this client
		 * instance.
		 */
		private volatile boolean hasError = false;

		private class NetThread extends Thread {

			private String url;

			public NetThread(String url) {
				this.url = url;
			}

			/**
			 * Downloads the URL line by line and flags any line containing "error". A malformed
			 * URL shows the auth dialog on the UI thread, and an I/O failure adds to both retry
			 * counters.
			 */
			@Override
			public void run() {
				StringBuilder builder = new StringBuilder();
				try {
					java.net.URL rs = new URL(url);
					BufferedReader br = new BufferedReader(
							new InputStreamReader(rs.openStream()));
					String s = null;
					while ((s = br.readLine()) != null) {
						builder.append(s + "\n");
						if (s.contains("error")) {
							br.close();
							hasError = true;
						}
					}
					br.close();
				} catch (MalformedURLException e) {
					AuthActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showAuthErrorDialog();
						}
					});
				} catch (IOException e) {
					retryCount++;
					failureCount++;
				}
			}
		}

		/**
		 * Waits at most 5000 ms on the calling thread. If the fetch is slower, the result reflects
		 * whatever hasError holds at that moment.
		 */
		private boolean fetchAndCheckError(String url) {
			NetThread t = null;
			try {
				t = new NetThread(url);
				t.start();
				t.join(5000);
			} catch (InterruptedException e) {
				showAuthErrorDialog();
			}
			return hasError;
		}

		/**
		 * Shows the page only when the finished URL equals the authorize URL built from the
		 * current parameters and sid.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			Config.log(TAG, "[onPageFinished]" + url);
			webView.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(sid) && url.equals(AuthUtil.buildAuthUrl(clientId, clientInfo,
                    scope, apiVersion, sid))) {
				webView.setVisibility(View.VISIBLE);
			}
			// A redirect with both access_token and expires_in finishes with the token. Otherwise
			// a new sid is requested unless one is already pending.
			if (url.startsWith(AuthUtil.getRedirectUrl(apiVersion))) {
				Uri uri = Uri.parse(url);
				String at = uri.getQueryParameter(Constants.ACCESS_TOKEN_EXTRA);
				String scope = uri.getQueryParameter(Constants.SCOPE_EXTRA);
				String expires = uri.getQueryParameter("expires_in");
                String macKey = uri.getQueryParameter(Constants.MAC_KEY_EXTRA);
                String macAlgorithm = uri.getQueryParameter(Constants.MAC_ALGORITHM_EXTRA);
				if (!android.text.TextUtils.isEmpty(at)
						&& !android.text.TextUtils.isEmpty(expires)) {
					finishWithToken(at, scope, expires, tokenType, macKey, macAlgorithm);
				} else {
					if (!getSidPending) {
						Intent intent = new Intent(Constants.GET_SID_ACTION);
						getSidPending = true;
						startActivityForResult(intent, REQUEST_GET_SID);
					}
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Config.log(TAG, "[onPageStarted]" + url);
			webView.setVisibility(View.INVISIBLE);
			// Reaching the cancel URL closes the activity, though the checks below still run for
			// this URL.
			if (url.startsWith(AuthUtil.getCancelUrl())) {
				finish();
			}
			if (url.startsWith(AuthUtil.getRedirectUrl(apiVersion))) {
				Uri uri = Uri.parse(url);
				String at = uri.getQueryParameter(Constants.ACCESS_TOKEN_EXTRA);
				String scope = uri.getQueryParameter(Constants.SCOPE_EXTRA);
				String expires = uri.getQueryParameter("expires_in");
                String macKey = uri.getQueryParameter(Constants.MAC_KEY_EXTRA);
                String macAlgorithm = uri.getQueryParameter(Constants.MAC_ALGORITHM_EXTRA);
				if (!android.text.TextUtils.isEmpty(at)
						&& !android.text.TextUtils.isEmpty(expires)) {
					finishWithToken(at, scope, expires, tokenType, macKey, macAlgorithm);
				} else {
					// A redirect without a token reruns the token task when a sid is known, and
					// otherwise asks for a sid.
					if (!TextUtils.isEmpty(sid)) {
						if (getAuthTokenTask == null
								|| getAuthTokenTask.getStatus() == Status.FINISHED) {
							getAuthTokenTask = new GetAuthTokenTask();
							getAuthTokenTask.execute();
						}
					} else {
						if (!getSidPending) {
							Intent intent = new Intent(
									Constants.GET_SID_ACTION);
							getSidPending = true;
							startActivityForResult(intent, REQUEST_GET_SID);
						}
					}
				}
			}
			// For example, with error pages every time, pages 1 to 3 request new sids
			// (failureCount 3). Page 4 finds retryCount 3, resets it and shows the dialog. Pages 5
			// to 7 raise failureCount to 6, so page 8 calls finishWithVerifyError and still shows
			// the dialog.
			if (url.startsWith(AuthUtil.getAuthorizeUrl())) {
				boolean pageHasError = fetchAndCheckError(url);
				if (pageHasError) {
					try {
						if (retryCount < 3) {
							retryCount++;
							failureCount++;
							if (!getSidPending) {
								Intent intent = new Intent(
										Constants.GET_SID_ACTION);
								getSidPending = true;
								startActivityForResult(intent, REQUEST_GET_SID);
							}
						} else {
							if (failureCount > 5) { // 失败5次以上
								finishWithVerifyError();
							}
							retryCount = 0;
							showErrorDialog();
						}
					} catch (Exception e) {
						showAuthErrorDialog();
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Any load error hides the page and offers a new sid through the auth error dialog.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Config.log(TAG, "[onReceivedError]" + description + " -- "
					+ failingUrl);
			webView.setVisibility(View.INVISIBLE);
			showAuthErrorDialog();
		}

		/**
		 * Every SSL error cancels the load and never proceeds.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();
		}

	}

	/**
	 * An I/O failure shows the auth dialog, and a null answer falls back to the web authorize
	 * page. A JSON answer missing access_token also shows the dialog, while missing fields default
	 * to expires "0", scope "" and empty mac fields.
	 */
	private class GetAuthTokenTask extends AsyncTask<Void, Void, String> {
		private volatile boolean failed = false;

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				response = AuthUtil.requestAuthToken(AuthActivity.this,
						sid, clientId, clientInfo, scope, apiVersion, tokenType);
			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if (failed) {
				showAuthErrorDialog();
			} else if (result == null) {
				startShowAuthTokenTask();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					String at = json.getString(Constants.ACCESS_TOKEN_EXTRA);
					String expires = json.optString(Constants.EXPIRES_EXTRA, "0");
					String scope = json.optString(Constants.SCOPE_EXTRA, "");
					String tt = json.optString(Constants.TOKEN_TYPE_EXTRA);
					String mk = json.optString(Constants.MAC_KEY_EXTRA);
					String ma = json.optString(Constants.MAC_ALGORITHM_EXTRA);
					finishWithToken(at, scope, expires, tt, mk, ma);
				} catch (JSONException e) {
					showAuthErrorDialog();
				}
			}
		}
	}

	/**
	 * The broadcast route for a new sid. It stores the sid and starts a token task if none is
	 * running, and a broadcast without GET_SID_EXTRA true closes the activity.
	 */
	private class GetSidReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent != null)
					&& (intent.getBooleanExtra(Constants.GET_SID_EXTRA, false))) {
				sid = intent.getStringExtra(Constants.SID_EXTRA);
				AccountManager am = AccountManager.get(AuthActivity.this);
				am.setUserData(account, Constants.SID_EXTRA, sid);
				if (getAuthTokenTask == null
						|| getAuthTokenTask.getStatus() == Status.FINISHED) {
					getAuthTokenTask = new GetAuthTokenTask();
					getAuthTokenTask.execute();
				}
			} else {
				finish();
			}
		}

	}

	/**
	 * Before the load it reconfigures the WebView and removes all cookies. It then waits one
	 * second in the background and loads the authorize URL only if a sid is set. Exceptions in
	 * both steps are ignored.
	 */
	private class ShowAuthTokenWebTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(1000);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (!TextUtils.isEmpty(sid)) {
					String formatUrl = AuthUtil.buildAuthUrl(clientId,
                            clientInfo, scope, apiVersion, sid);
					webView.loadUrl(formatUrl);
				}
			} catch (Exception e) {
				;
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				setupWebView();
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeAllCookie();
				CookieSyncManager.getInstance().sync();
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * Starts a new web task only when none exists or the previous one is FINISHED.
	 */
	private void startShowAuthTokenTask() {
		if (null != showAuthTokenWebTask
				&& showAuthTokenWebTask.getStatus() != Status.FINISHED) {
			return;
		}
		showAuthTokenWebTask = new ShowAuthTokenWebTask();
		showAuthTokenWebTask.execute();
	}

}
