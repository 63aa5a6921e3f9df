/*
 * Provides a WebView for ad pages that sets JavaScript, storage, fonts, caching and a custom user
 * agent at construction, and reports page events to one WebViewHtmlEventListener. Each overridden
 * load method sets needFinishCallback. The inner WebViewClient reads that flag in onPageFinished
 * to decide whether to report completion. It also records load errors, so a failed page reports
 * onLoadError and no finish. Links passed to jumpUrl are routed by target, with an empty target
 * opening inside the app and "_blank" outside, both through the listener.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RenRenWebPluginSetting;
import com.meltavex.mobile.android.utils.RenRenWebSetting;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 广告webview, 支持打开内部webview, 外部webview
 * 
 * 
 */
public class AdWebView extends WebView {

	public static final Pattern RELATION_BAR_PATTER = Pattern
			.compile("http://(.*)rrsecretary\\?native=(contacts|friends|abHead)");

	private static final String REX_RELATION_BAR = "http://(.*)rrsecretary\\?native=(contacts|friends|abHead)";

	/**
	 * jumpUrl compares targets with equals on these constants, so a null target matches neither
	 * case.
	 */
	private static final String INNER_OPEN = "";

	private static final String OUTER_OPEN = "_blank";

	public static final String TAG = "AdWebView";
	
	private JsObject jsObject;
	//WebView字体最小大小
    private static int minimumFontSize = 8; 
    //WebView精确固定字体最小大小
    private static int minimumLogicalFontSize = 8; 
    //WebView默认字体大小
    private static int defaultFontSize = 16;
    //WebView默认固定字体大小
    private static int defaultFixedFontSize = 13;

	/**
	 * Decides whether the next onPageFinished is forwarded; every load method below overwrites it,
	 * so a value from setNeedFinishCallback lasts only until the next load starts.
	 */
	private boolean needFinishCallback = true;

	/**
	 * 实现者覆盖每对写法中的任一个即可(onClose/adWebViewCloseEvent 等), 另一个转过去。
	 */
	public interface WebViewHtmlEventListener {
		default void onClose() {
			adWebViewCloseEvent();
		}

		default void adWebViewCloseEvent() {
			onClose();
		}

		default void onPageFinished2(String url) {
			adWebViewLoadOverEvent(url);
		}

		default void adWebViewLoadOverEvent(String url) {
			onPageFinished2(url);
		}

		default void onLoadError() {
			adWebViewLoadError();
		}

		default void adWebViewLoadError() {
			onLoadError();
		}

		default void openInnerWebView2(String url) {
			openInnerWebViewEvent(url);
		}

		default void openInnerWebViewEvent(String url) {
			openInnerWebView2(url);
		}

		default void openOuterWebView2(String url) {
			openOuterWebViewEvent(url);
		}

		default void openOuterWebViewEvent(String url) {
			openOuterWebView2(url);
		}
	}

	/**
	 * Holds a single listener; a later call replaces it, and null stops every callback from the
	 * view.
	 */
	public void setWebViewHtmlEventListener(WebViewHtmlEventListener listener) {
		this.mOnAdWebViewCloseListener = listener;
	}

	/** 为 false 时页面加载完不回调 onPageFinished2 */
	public void setNeedFinishCallback(boolean needFinishCallback) {
		this.needFinishCallback = needFinishCallback;
	}

	public void enableWebviewUseWideViewPort(boolean enable) {
		getSettings().setUseWideViewPort(enable);
	}

	private WebViewHtmlEventListener mOnAdWebViewCloseListener;

	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdWebView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs from both constructors: settings are applied before the web cookie setup.
	 */
	private void init(Context context) {
		setWebSetting();
		setWebCookie(context);
	}

	private void openInnerWebView(String url) {
		if (mOnAdWebViewCloseListener == null) {
			return;
		}
		mOnAdWebViewCloseListener.openInnerWebView2(url);
	}

	private void openOuterWebView(String url) {
		if (mOnAdWebViewCloseListener == null) {
			return;
		}
		mOnAdWebViewCloseListener.openOuterWebView2(url);
	}

	private void setWebCookie(Context context) {
		Methods.initWebCookie(context);
	}

	/**
	 * Applied once from init. The user agent places the app version, Android release,
	 * language-country and device model before the WebView's own agent, which follows "##".
	 * Caching is off, so each load goes to the network.
	 */
	private void setWebSetting() {
		// 设置是否启用file scheme
		getSettings().setAllowFileAccess(true);
		// 设置是否启用数据库
		getSettings().setDatabaseEnabled(true);
		// 设置数据库路径
		getSettings().setDatabasePath("");
		// 设置是否启用DOM storage API
		getSettings().setDomStorageEnabled(true);
		// 设置渲染优先级
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置编码
		getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置用户代理
		getSettings().setUserAgentString(
				String.format("Renren %s; Android %s; %s-%s; %s;##%s",
						AppConfig.getVersionName(), Build.VERSION.RELEASE,
						Locale.getDefault().getLanguage(), Locale.getDefault()
								.getCountry(), Build.MODEL,
						getSettings().getUserAgentString()));
		// 设置是否自动下载图片
		getSettings().setLoadsImagesAutomatically(true);

		setFocusable(true);
		requestFocus();
		// 滚动条样式：隐藏还是显示，浸入式还是外部的空间位置
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 启用脚本
		getSettings().setJavaScriptEnabled(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
		getSettings().setSavePassword(false);
		getSettings().setSaveFormData(false);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		getSettings().setMinimumFontSize(AdWebView.minimumFontSize);
		getSettings().setMinimumLogicalFontSize(AdWebView.minimumLogicalFontSize);
        getSettings().setDefaultFontSize(AdWebView.defaultFontSize);
        getSettings().setDefaultFixedFontSize(AdWebView.defaultFixedFontSize);
        getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		getSettings().setLoadWithOverviewMode(true);

		if (Methods.fitApiLevel(7)) {
			RenRenWebSetting.apply(getSettings());
		}

		if (Methods.fitApiLevel(8)) {
			RenRenWebPluginSetting.apply(getSettings());
		}

		// 设置是否启用file scheme
		getSettings().setAllowFileAccess(true);
		// 设置是否显示缩放toolbar
		getSettings().setBuiltInZoomControls(false);
		// 设置是否启用DOM storage API
		getSettings().setDomStorageEnabled(true);

		// The bridge is registered as "android" only from API 17 up; on older systems pages get no
		// such object.
		jsObject = new JsObject(this, mOnAdWebViewCloseListener);

		// 允许js调用本地接口
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			addJavascriptInterface(jsObject, "android");
		}

		setWebViewClient(new RenRenWebViewClient());
		setWebChromeClient(new RenRenWebChromeClient());
	}

	/**
	 * Targets other than empty and "_blank" are ignored, and without a listener nothing happens.
	 */
	void jumpUrl(String url, String target) {
		Methods.logInfo(TAG, "AdWebView jumpUrl called... " + url);
		if (INNER_OPEN.equals(target)) {
			openInnerWebView(url);
		} else if (OUTER_OPEN.equals(target)) {
			openOuterWebView(url);
		}
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		Methods.logInfo(TAG, "AdWebView loadData called... " + needFinishCallback);
		needFinishCallback = true;
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		Methods.logInfo(TAG, "AdWebView loadDataWithBaseURL called... " + needFinishCallback);
		needFinishCallback = true;
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public void loadUrl(String url) {
		Methods.logInfo(TAG, "AdWebView loadUrl 1 called... " + needFinishCallback);
		// Loading about:blank turns the finish callback off; any other URL turns it on.
		needFinishCallback = !"about:blank".equals(url);
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		Methods.logInfo(TAG, "AdWebView loadUrl 2 called... " + needFinishCallback);
		needFinishCallback = true;
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		Methods.logInfo(TAG, "AdWebView postUrl called... " + needFinishCallback);
		needFinishCallback = true;
		super.postUrl(url, postData);
	}

	private class RenRenWebViewClient extends WebViewClient {

		/**
		 * Set by onReceivedError and consumed by the next onPageFinished, which then skips the
		 * finish callback and clears the flag.
		 */
		boolean loadFailed = false;

		@Override
		public void onLoadResource(WebView view, String url) {
			Methods.logInfo(TAG, "AdWebView onLoadResource called... " + needFinishCallback);
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Turns automatic image loading back on if it was switched off during the load.
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
			Methods.logInfo(TAG, "RenRenWebViewClient onPageFinished... " + view.getId());
			Methods.logInfo(TAG, "needFinishCallback... " + needFinishCallback);
			Methods.logInfo(TAG, "url... " + url);
			// With a listener and no error, the finish is sent only when needFinishCallback is
			// true. After an error, or with no listener, the error flag is cleared instead.
			if (mOnAdWebViewCloseListener != null && !loadFailed) {
				if (needFinishCallback) {
					mOnAdWebViewCloseListener.onPageFinished2(url);
				}
			} else {
				loadFailed = false;
			}
			
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Methods.logInfo(TAG, "AdWebView onReceivedError called... ");
			loadFailed = true;
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (mOnAdWebViewCloseListener != null) {
				mOnAdWebViewCloseListener.onLoadError();
			}
		}
	}

	private class RenRenWebChromeClient extends WebChromeClient {
		private void showAlertMessage(){
			Toast.makeText(getContext(), "message", Toast.LENGTH_LONG).show();
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The toast is posted to the view's message queue, and the alert result is left to the
			// default handling.
			post(()->showAlertMessage());
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

}
