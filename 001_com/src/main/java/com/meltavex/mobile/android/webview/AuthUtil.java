/*
 * Produces a cookie store holding a logged-in session for the current user. It first tries a
 * cached store by requesting the login endpoint with those cookies, and reuses them if the server
 * answers with a temporary redirect. Otherwise it logs in again with the shared email and MD5
 * password, and saves the new cookies only when that login also answers with a redirect. Each
 * request uses a freshly built client: createHttpClient applies the settings from createHttpParams
 * and the proxy from getProxyHost. Because redirect following is disabled, the 302 response itself
 * is visible as the success signal.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.renren_account_manager.Config;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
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

public class AuthUtil {
	private static String TAG = "AuthUtil";
	private static final String SCHEME = "https";
	private static final String LOGIN_HOST = "login.sns.example";
	private static final String LOGIN_PATH = "/mlogin/auth/login";
	private static final String ALT_LOGIN_HOST = "login.sns.example";
	private static final String ALT_LOGIN_PATH = "/mlogin/auth/login";
	private static final String EMAIL_PARAM = "email";
	private static final String PASSWORD_PARAM = "password";
	private static final String PASSWORD_TYPE_PARAM = "password_type";
	private static final String FROM_PARAM = "from";
	private static final String REDIRECT_URL = "http://redirect_oauth_url.sns.example";
	private static final String MD5_TYPE = "md5";

	/**
	 * Returns the cached store when it still works, a newly saved store after a redirect, or null
	 * when the server answers 200, which means the credentials were rejected. If checking the
	 * cached store hits an IOException, the error is printed and a fresh login is tried. During
	 * login, any status other than 302 or 200 throws IOException, and a ClientProtocolException
	 * from either request is rethrown wrapped in RuntimeException.
	 */
	public static CookieStore getCookieStore(Context mContext, long mUserId)
			throws IOException {
		CookieStore mCookieStore = null;
		mCookieStore = AccountAuthInfo.readCookieStore(mContext, mUserId);// 读取已生成的cookieStroe

		if (mCookieStore != null) {
			// 验证cookie
			String mUrl = new Uri.Builder().scheme(SCHEME).authority(LOGIN_HOST)
					.path(LOGIN_PATH)
					.appendQueryParameter(FROM_PARAM, REDIRECT_URL).build()
					.toString();
			HttpGet mHttpGet = new HttpGet(mUrl);
			final HttpClient mHttpClient = createHttpClient(mContext);
			Config.log(TAG, "begin to verify cookie: " + mUrl);
			HttpContext mHttpContext = new BasicHttpContext();
			// Binding the store to the request context makes the client send these cookies and
			// collect any cookies the response sets into the same store.
			mHttpContext.setAttribute(ClientContext.COOKIE_STORE, mCookieStore);
			try {
				final HttpResponse mResponse = mHttpClient.execute(mHttpGet,
						mHttpContext);
				final StatusLine mStatusLine = mResponse.getStatusLine();
				final int mStatusCode = mStatusLine.getStatusCode();
				Config.log(TAG, "verify---access " + mUrl
						+ " successful, the response status code is "
						+ mStatusCode);
				// A 302 is seen here only because redirects are turned off in createHttpParams.
				// Any other status, including 200, falls through to a fresh login below.
				if (mStatusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
					Config.log(TAG, "has got cookie from cache");
					return mCookieStore;
				}
				// 继续往下执行
			} catch (ClientProtocolException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs even on the early return above, so the connection pool of this one-request
				// client is always released.
				mHttpClient.getConnectionManager().shutdown();
			}
		}
		// 1.经过上面验证cookie后，如果cookieStore==null或者cookieStore不为null时，此处验证存储的cookie无效，就建立新的cookiestore并存储
		String mUrl = new Uri.Builder().scheme(SCHEME).authority(LOGIN_HOST)
				.path(LOGIN_PATH).appendQueryParameter(EMAIL_PARAM, Variables.email)
				.appendQueryParameter(PASSWORD_PARAM, Variables.passwordMd5)
				.appendQueryParameter(PASSWORD_TYPE_PARAM, MD5_TYPE).build()
				.toString();
		HttpGet mHttpGet = new HttpGet(mUrl);// 设置了三个参数的get
		final HttpClient mHttpClient = createHttpClient(mContext);
		Config.log(TAG, "begin to build cookie: " + SCHEME + "://" + LOGIN_HOST + LOGIN_PATH);
		// A new empty store keeps stale cached cookies out of the session built by this login.
		mCookieStore = new BasicCookieStore();// 新建cookiestore
		HttpContext mHttpContext = new BasicHttpContext();
		mHttpContext.setAttribute(ClientContext.COOKIE_STORE, mCookieStore);
		try {
			final HttpResponse mResponse = mHttpClient.execute(mHttpGet,
					mHttpContext);
			final StatusLine mStatusLine = mResponse.getStatusLine();
			final int mStatusCode = mStatusLine.getStatusCode();
			Config.log(TAG, "build---access " + SCHEME + "://" + LOGIN_HOST + LOGIN_PATH
					+ " successful, the response status code is " + mStatusCode);
			// For example, a 302 saves and returns the new store, a 200 returns null, and a 500
			// throws IOException. That IOException is not caught here, so it reaches the caller
			// after the finally block shuts the client down.
			switch (mStatusCode) {
			case HttpStatus.SC_MOVED_TEMPORARILY:
				// 开始缓存cookie
				AccountAuthInfo mAccountAuthInfo = new AccountAuthInfo();
				mAccountAuthInfo.setEmail(Variables.email);
				mAccountAuthInfo.setUserId(mUserId);
				mAccountAuthInfo.setCookieStore(mCookieStore);
				// Stores the cookies together with the email and user id, so a later call can find
				// them through readCookieStore.
				AccountAuthInfo.save(mAccountAuthInfo, mContext);
				break;
			case HttpStatus.SC_OK:
				// 用户名、密码验证失败
				mCookieStore = null;
				break;
			default:
				throw new IOException();
			}
		} catch (ClientProtocolException e) {
			throw new RuntimeException(e);
		} finally {
			mHttpClient.getConnectionManager().shutdown();
		}
		return mCookieStore;
	}

	/**
	 * Builds a client that serves http on port 80 and https on port 443 through a thread-safe
	 * pooled connection manager. It retries a failed request up to 2 times, including requests
	 * that were already sent. The default proxy is set when getProxyHost finds one and removed
	 * otherwise.
	 */
	private static HttpClient createHttpClient(Context context) {

		// Create and initialize scheme registry
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the DefaultHttpClient.
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		final HttpParams httpParams = createHttpParams();

		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		DefaultHttpClient httpClient = new DefaultHttpClient(manager, httpParams);
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
				2, true));

		final HttpHost proxy = getProxyHost(context);
		if (proxy != null) {
			httpClient.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, proxy);
		} else {
			httpClient.getParams().removeParameter(
					ConnRoutePNames.DEFAULT_PROXY);
		}

		return httpClient;
	}

	/**
	 * Sets 60-second connect and read timeouts, an 8192-byte socket buffer, HTTP/1.1 without
	 * Expect: 100-continue, and no redirect following. The pool allows at most 50 connections in
	 * total and 20 per route, and waits up to 20 seconds for a free connection.
	 */
	private static HttpParams createHttpParams() {

		final HttpParams params = new BasicHttpParams();

		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
		HttpConnectionParams.setSoTimeout(params, 60 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, false);

		HttpClientParams.setRedirecting(params, false);

		// set the connection manager
		ConnManagerParams.setMaxTotalConnections(params, 50);
		ConnManagerParams.setTimeout(params, 20 * 1000);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

		return params;
	}

	/**
	 * Uses the system default proxy only when the active network is not Wi-Fi. A null context, no
	 * active network, a Wi-Fi connection or no default host all return null, which means a direct
	 * connection.
	 */
	private static HttpHost getProxyHost(Context mContext) {
		if (mContext == null) {
			return null;
		}

		final String host;
		final int port;
		final ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
			host = Proxy.getDefaultHost();
			port = Proxy.getDefaultPort();
		} else {
			host = null;
			port = 0;
		}
		if (host != null) {
			return new HttpHost(host, port);
		}

		return null;
	}
}
