/*
 * Manages OAuth tokens for client packages. It builds authorization URLs from the hosts in
 * ConstantUrls, and it fetches a token by sending one GET with redirects turned off and reading
 * the 302 Location header. It also stores and deletes rows of the sso_oauth_database table through
 * AuthDbOpenHelper. Each token request gets a fresh client from createHttpClient, which combines
 * createHttpParams, an HTTPS scheme built on MySSLSocketFactory and a proxy from getProxy. The
 * client's connection manager is shut down after the call. The oauthVersion argument picks the URL
 * shape: null gives the login-host form and "2.0" gives the graph-host form.
 */
package com.meltavex.renren_account_manager.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.renren_account_manager.Config;
import com.meltavex.renren_account_manager.database.AuthDbOpenHelper;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用这个类操作会中台登录密钥
 *
 */
public class AuthUtil {

	/**
	 * Tag passed to Config.log for each message written by requestAuthToken.
	 */
	private static final String LOG_TAG = "[RenrenAccountManager]AuthUtil";
	
	/**
	 * 清除会中台存储的oauth密钥
	 *
	 * @param context 上下文
	 */
	public static void clearAllTokens(Context context){
		// A null context is rejected before a database helper is created.
		if(context == null) throw new IllegalArgumentException();
		SQLiteDatabase db = new AuthDbOpenHelper(context).getWritableDatabase();
		// Passing null as the where clause deletes every row, for all accounts and packages.
		db.delete("sso_oauth_database", null, null);
		db.close();
	}

	public static void clearTokens(Context context, String packageName){
		// A null or empty package name throws IllegalArgumentException, so a blank value never
		// reaches the delete.
		if(context == null || TextUtils.isEmpty(packageName)) throw new IllegalArgumentException();
		SQLiteDatabase db = new AuthDbOpenHelper(context).getWritableDatabase();
		db.delete("sso_oauth_database", "package=?", new String[] { packageName });
		db.close();
	}

	/** 应用被卸载时删除其令牌 */
	public static void deleteTokensForPackage(Context context, String packageName){
		// Same checks and delete as clearTokens.
		clearTokens(context, packageName);
	}

	public static String getCancelUrl() {
		return ConstantUrls.cancelUrl;
	}

	public static String getAuthorizeUrl() {
		return ConstantUrls.authorizeUrl;
	}

	public static String getRedirectUrl(String oauthVersion) {
		// Only the exact string "2.0" selects loginSuccessUrl. Null or any other value, for
		// example "1.0", falls back to redirectUrl. This matches the redirect_uri that each branch
		// of buildAuthUrl sends.
		if (oauthVersion == null) {
			return ConstantUrls.redirectUrl;
		} else if (oauthVersion.equals("2.0")) {
			return ConstantUrls.loginSuccessUrl;
		} else {
			return ConstantUrls.redirectUrl;
		}
	}

	public static String buildAuthUrl(String appID, String clientInfo, String scope, String oauthVersion, String ticket) {
		Uri.Builder builder = new Uri.Builder();
		// With null, the URL targets the login host with fixed values isReadonly=true,
		// switchUser=false and login_type=1. With "2.0", it targets the graph host, passing the
		// ticket as sid and fixing token_type to "mac". Any other version leaves the builder with
		// no scheme, host or parameters.
		if (oauthVersion == null) {
			builder.scheme("https").authority(ConstantUrls.loginHost).path(AUTH_PATH).appendQueryParameter(PARAM_CLIENT_ID, appID)
					.appendQueryParameter(PARAM_SCOPE, scope).appendQueryParameter(PARAM_REDIRECT_URI, ConstantUrls.redirectUrl)
					.appendQueryParameter(PARAM_IS_READONLY, "true").appendQueryParameter(PARAM_SWITCH_USER, "false")
					.appendQueryParameter(PARAM_CANCEL_URL, ConstantUrls.cancelUrl).appendQueryParameter(PARAM_LOGIN_TYPE, "1");
			// client_info is appended only when non-empty, so a null clientInfo adds no parameter
			// at all.
			if (!TextUtils.isEmpty(clientInfo)) {
				builder.appendQueryParameter(PARAM_CLIENT_INFO, clientInfo);
			}
		} else if (oauthVersion.equals("2.0")) {
			builder.scheme("https").authority(ConstantUrls.graphHost).path(OAUTH_AUTHORIZE_PATH)
					.appendQueryParameter(PARAM_CLIENT_ID, appID).appendQueryParameter(PARAM_SCOPE, scope)
					.appendQueryParameter(PARAM_SID, ticket).appendQueryParameter(PARAM_TOKEN_TYPE, "mac")
					.appendQueryParameter(PARAM_REDIRECT_URI, ConstantUrls.loginSuccessUrl);
		}
		return builder.build().toString();
	}

	// 获取sso的token
	public static String requestAuthToken(Context context, String sid, String appID, String clientId, String scope, String oauthVersion,
			String tokenType) throws IOException {
		// 登录获取token的url
		String url;
		// 构造该url
		Uri.Builder builder = new Uri.Builder();
		// Same URL layout as buildAuthUrl, except that the 2.0 branch takes the sid and the token
		// type from the caller.
		if (oauthVersion == null) {
			builder.scheme("https").authority(ConstantUrls.loginHost).path(AUTH_PATH).appendQueryParameter(PARAM_CLIENT_ID, appID)
					.appendQueryParameter(PARAM_SCOPE, scope).appendQueryParameter(PARAM_REDIRECT_URI, ConstantUrls.redirectUrl)
					.appendQueryParameter(PARAM_IS_READONLY, "true").appendQueryParameter(PARAM_SWITCH_USER, "false")
					.appendQueryParameter(PARAM_CANCEL_URL, ConstantUrls.cancelUrl).appendQueryParameter(PARAM_LOGIN_TYPE, "1");
			if (!TextUtils.isEmpty(clientId)) {
				builder.appendQueryParameter(PARAM_CLIENT_INFO, clientId);
			}
		} else if (oauthVersion.equals("2.0")) {
			if (TextUtils.isEmpty(tokenType)) {
				// The defaulted value is also the one written as token_type in the JSON result
				// below.
				tokenType = "bearer";
			}
			builder.scheme("https").authority(ConstantUrls.graphHost).path(OAUTH_AUTHORIZE_PATH)
					.appendQueryParameter(PARAM_CLIENT_ID, appID).appendQueryParameter(PARAM_SCOPE, scope)
					.appendQueryParameter(PARAM_SID, sid).appendQueryParameter(PARAM_TOKEN_TYPE, tokenType)
					.appendQueryParameter(PARAM_REDIRECT_URI, ConstantUrls.loginSuccessUrl);
		}
		url = builder.build().toString();

		HttpUriRequest request = new HttpGet(url);
		// Each call builds and discards its own client, so no connection pool or cookies carry
		// over between calls.
		HttpClient httpClient = createHttpClient(context);
		HttpResponse response = null;

		Config.log(LOG_TAG, "begin to get auth token: " + url);
		try {
			// The null-version request runs with its own BasicCookieStore in a local context.
			// Cookies set during this exchange stay in that store and are dropped when the method
			// returns.
			if (oauthVersion == null) {
				CookieStore cookieStore = new BasicCookieStore();
				HttpContext localContext = new BasicHttpContext();
				localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
				response = httpClient.execute(request, localContext);
			} else if (oauthVersion.equals("2.0")) {
				response = httpClient.execute(request);
			}
		} catch (ClientProtocolException e) {
			// Protocol errors are wrapped as unchecked exceptions, while other I/O failures
			// propagate as the declared IOException.
			throw new RuntimeException(e);
		} finally {
			// Shutdown runs even when execute throws. Only the status line and headers are read
			// afterwards, never the body.
			httpClient.getConnectionManager().shutdown();
		}
		// Response stays null only when oauthVersion is neither null nor "2.0", because no request
		// was sent.
		if (response == null) {
			return null;
		}

		int statusCode = response.getStatusLine().getStatusCode();
		Config.log(LOG_TAG, "access " + url + " successful, the response status code is " + statusCode);

		// Redirects are disabled in createHttpParams, so a 200 means no token-carrying redirect
		// arrived. The caller gets null.
		if (statusCode == HttpStatus.SC_OK) {
			return null;
		}

		if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
			String accessToken;
			String scopes;
			String expires;
			String mac_key;
			String mac_algorithm;

			String redirectLocation = response.getLastHeader("Location").getValue();
			Config.log(LOG_TAG, "the redirect url is " + redirectLocation);
			Uri redirectLocationUri = Uri.parse(redirectLocation.replace('#', '?'));
			accessToken = redirectLocationUri.getQueryParameter("access_token");
			scopes = redirectLocationUri.getQueryParameter("scope");
			expires = redirectLocationUri.getQueryParameter("expires_in");
			mac_key = redirectLocationUri.getQueryParameter("mac_key");
			mac_algorithm = redirectLocationUri.getQueryParameter("mac_algorithm");
			// A redirect without a non-empty access_token is reported as an IOException.
			if (TextUtils.isEmpty(accessToken)) {
				throw new IOException();
			}

			// JSONObject.put removes the key when its value is null. So a missing expires_in, or a
			// null tokenType in the null-version branch, leaves that key out of the result.
			JSONObject jtoken = new JSONObject();
			try {
				jtoken.put("access_token", accessToken);
				jtoken.put("expires", expires);
				jtoken.put("token_type", tokenType);
				// The returned scopes value is written only when the scope argument of this
				// request is non-empty.
				if (!TextUtils.isEmpty(scope)) {
					jtoken.put("scope", scopes);
				}
				if (!TextUtils.isEmpty(mac_key)) {
					jtoken.put("mac_key", mac_key);
				}
				if (!TextUtils.isEmpty(mac_algorithm)) {
					jtoken.put("mac_algorithm", mac_algorithm);
				}
			} catch (JSONException e) {
			}
			return jtoken.toString();
		}

		// Any other status, such as 401 or 500, ends in an IOException.
		throw new IOException();
	}

	/**
	 * 将token存入数据库
	 *
	 * @param accountName	用户id
	 * @param appID	应用id
	 * @param packageName	发起请求的应用包名
	 * @param accessToken	访问令牌
	 * @param scope	访问范围
	 * @param expires	过期时间
	 */
	public static void saveToken(Context context, String accountName, String appID, String packageName, String accessToken, String scope,
			long expires) {
		// Every identifying field and the token must be non-empty. An expires of zero is accepted
		// and only negative values are rejected, while scope may be empty.
		if (context == null || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(appID) || TextUtils.isEmpty(packageName)
				|| TextUtils.isEmpty(accessToken) || expires < 0) {
			throw new IllegalArgumentException();
		}

		SQLiteDatabase db = new AuthDbOpenHelper(context).getWritableDatabase();
		String where = "account=? AND client_id=? AND package=?";
		String[] whereArgs = new String[] { accountName, appID, packageName };
		// The query only tests whether a row exists for this account, client and package. Together
		// with the update-or-insert below, it keeps one row per such triple when rows are written
		// only here.
		Cursor c = db.query("sso_oauth_database", null, where, whereArgs, null, null, null);

		ContentValues cv = new ContentValues();
		cv.put("account", accountName);
		cv.put("client_id", appID);
		cv.put("package", packageName);
		cv.put("token", accessToken);
		// A null or empty scope is stored as the empty string, not as SQL NULL.
		cv.put("scope", TextUtils.isEmpty(scope) ? "" : scope);
		cv.put("expire_time", expires);

		if (c.moveToFirst()) {
			db.update("sso_oauth_database", cv, where, whereArgs);
		} else {
			db.insert("sso_oauth_database", null, cv);
		}
		c.close();
		db.close();
	}

	private static HttpClient createHttpClient(Context context) {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null stream and password yields an empty key store, which the
			// superclass constructor takes as its truststore.
			trustStore.load(null, null);

			SSLSocketFactory withSNISocketFactory = new MySSLSocketFactory(trustStore);
			// This verifier is also called from MySSLSocketFactory.createSocket on layered
			// sockets.
			withSNISocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			registry.register(new Scheme("https", withSNISocketFactory, 443));
		} catch (Exception e) {
			// Any failure while building the custom factory falls back to the library's default
			// HTTPS factory on port 443.
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		}

		HttpParams params = createHttpParams();

		ThreadSafeClientConnManager clientConnManager = new ThreadSafeClientConnManager(params, registry);
		DefaultHttpClient result = new DefaultHttpClient(clientConnManager, params);

		// A failed request is retried up to 2 more times, even after it was fully sent. Only GET
		// requests pass through this client.
		result.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, true));

		HttpHost proxy = getProxy(context);
		if (proxy != null) {
			// The proxy is set explicitly, or removed, so the client never keeps a route from a
			// prior setting.
			result.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		} else {
			result.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}

		return result;
	}

	/**
	 * Sockets come from its own TLS SSLContext, initialised with the platform's default key
	 * managers, trust managers and random source. The layered createSocket wraps an existing
	 * socket and verifies the requested host on it before returning.
	 */
	private static class MySSLSocketFactory extends SSLSocketFactory {

		/**
		 * This initializer runs before the constructor body. Its NoSuchAlgorithmException is
		 * covered by the constructor's throws clause.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
				UnknownHostException {
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			// 经代理建立的连接也要校验主机名
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected socket from the same context, to be connected later by the
			// connection manager.
			return sslContext.getSocketFactory().createSocket();
		}
	}

	private static HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();

		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Connecting, reading a response and waiting for a pooled connection
		// (ConnManagerParams.setTimeout below) each time out after 60000 ms, which is 60 seconds.
		HttpConnectionParams.setConnectionTimeout(params, 60000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, false);
		// Redirects stay off so that requestAuthToken can read the 302 Location header itself.
		HttpClientParams.setRedirecting(params, false);

		// The pool allows 50 connections in total and 20 per route, far more than the single
		// request each client sends.
		ConnManagerParams.setMaxTotalConnections(params, 50);
		ConnManagerParams.setTimeout(params, 60000);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));

		return params;
	}

	private static HttpHost getProxy(Context context) {
		if (context == null) {
			return null;
		}

		String proxyHost = null;
		int proxyPort = 0;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// A proxy is looked up only when an active network exists and it is not Wi-Fi. With no
		// network, with Wi-Fi or with no default host, the result is null.
		if (ni != null && ni.getType() != ConnectivityManager.TYPE_WIFI) {
			proxyHost = Proxy.getDefaultHost();
			proxyPort = Proxy.getDefaultPort();
		}

		return (proxyHost != null) ? new HttpHost(proxyHost, proxyPort) : null;
	}

	/**
	 * Paths and query parameter names shared by buildAuthUrl and requestAuthToken. Changing one
	 * changes both URL builders.
	 */
	private static final String AUTH_PATH = "/mlogin/auth/auth";

	private static final String OAUTH_AUTHORIZE_PATH = "/oauth/v2/authorize";

	private static final String PARAM_CLIENT_ID = "client_id";

	private static final String PARAM_SCOPE = "scope";

	private static final String PARAM_CLIENT_INFO = "client_info";

	private static final String PARAM_LOGIN_TYPE = "login_type";

	private static final String PARAM_REDIRECT_URI = "redirect_uri";

	private static final String PARAM_IS_READONLY = "isReadonly";

	private static final String PARAM_SID = "sid";

	private static final String PARAM_TOKEN_TYPE = "token_type";

	private static final String PARAM_SWITCH_USER = "switchUser";

	private static final String PARAM_CANCEL_URL = "cancel_url";
}
