/*
 * Resolves a video address through a server request, then either hands an mp4 stream to the native
 * player or plays the video inside an embedded WebView. onCreate builds the layout, initViews sets
 * up the WebView and its clients, and loadInitialPage reads the launching Intent's extras and
 * sends the request; the response callback picks what to load on the UI thread. The finished flag,
 * set in finish(), is shared by that callback and the WebViewClient so that late responses and
 * link clicks are ignored once the activity is closing. requestUrl and html5_url, stored during
 * the request, are loaded again in onResume. The static start and show methods build the Intent
 * whose extras readIntentExtras reads back.
 */
package com.meltavex.mobile.android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RenRenWebPluginSetting;
import com.meltavex.mobile.android.utils.RenRenWebSetting;
import com.meltavex.mobile.android.video.RMediaPlayer;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Calendar;

public class VideoWebViewActivity extends BaseActivity implements
		ITitleBar {


	private static final String TAG = "VIDEO";

	private static int minFontSize = 8;
	private static int minLogicalFontSize = 8;

	private static int defaultFontSize = 16;

	private static int defaultFixedFontSize = 13;

	private WebView webView;
	private boolean finished = false;

	private RelativeLayout rootLayout;
	private RelativeLayout loadingLayout;

	private TitleBar titleBar;


	private String titleMiddle;
	private String imgUrl;
	private String urlByShare;
	private String video_url;
	private String html5_url;
	private String requestUrl;

	private boolean needDecode = true;


	private View leftView;
	private TextView middleView;

	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it. Any
	 * exception, including the method not existing on the running platform, is swallowed, so the
	 * call then does nothing.
	 */
	private void invokeWebViewNoArgMethod(String methodName) {
		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(webView);
		} catch (Exception e) {
		}
	}

	/**
	 * video_url is URL-decoded only when needDecode is true, which is the default when the extra
	 * is absent. requestVideo runs even when there is no Intent; it then finds both addresses
	 * empty, shows a toast and finishes.
	 */
	private void readIntentExtras() {
		final Intent intent = getIntent();
		if (intent != null) {
			needDecode = intent.getBooleanExtra("needDecode", true);
			titleMiddle = intent.getStringExtra("titleMiddle");
			imgUrl = intent.getStringExtra("imgUrl");

			urlByShare=intent.getStringExtra("urlByShare");
			Log.v(TAG, "urlByShare: "+urlByShare);
			Log.v(TAG, "video_url: "+intent.getStringExtra("video_url"));
			if (!TextUtils.isEmpty(intent.getStringExtra("video_url"))) {
				if (needDecode) {
					video_url = URLDecoder.decode(intent
							.getStringExtra("video_url"));
				} else {
					video_url = intent.getStringExtra("video_url");
				}
			}
		}
		requestVideo(false);
	}

	private INetRequest requestVideo(boolean batchRun) {
		if(TextUtils.isEmpty(urlByShare) && TextUtils.isEmpty(video_url)){
			Methods.showToast(getResources().getString(R.string.video_url_not_found), false);
			finish();
		}

		INetResponse response = new INetResponse() {
			public void response(final INetRequest request,
					final JsonValue json, Throwable error) {
				runOnUiThread(new Runnable() {
					public void run() {
						// The activity may have been closed while the request was in flight, so a
						// late response changes nothing.
						if (finished) {
							return;
						}
						if (json instanceof JsonObject) {
							JsonObject jsonObject = (JsonObject) json;
							if (Methods.noError(request, jsonObject)) {
								Log.v(TAG, "response"
										+ jsonObject.toJsonString());
							}

							html5_url = jsonObject.getString("html5_url");
							String mp4_url = jsonObject.getString("mp4_url");

							Log.v("videoTest", "html5_url:" + html5_url
									+ ", mp4_url:" + mp4_url);

							if (!TextUtils.isEmpty(mp4_url)
									&& mp4_url.contains(".mp4")) {
								// 加载mp4地址
								Log.v("videoTest", "load mp4 video: " + mp4_url);
								RMediaPlayer.start(VideoWebViewActivity.this,
										mp4_url);
								finish(false);
							} else {
								// An swf video is loaded in the WebView from the first non-empty
								// address in this order: requestUrl, then html5_url, then
								// video_url.
								if (!TextUtils.isEmpty(video_url)
										&& video_url.contains(".swf")
										&& webView != null) {
									// 加载swf地址
									Log.v("videoTest", "mVideoUrl is swf: "
											+ video_url);
	
									String urlTemp = video_url;
									if(!TextUtils.isEmpty(requestUrl)){
										Log.v("videoTest", "load mRequestUrl:"
												+ requestUrl);
										urlTemp = requestUrl;
										webView.loadUrl(urlTemp);
									
										webView.requestFocus();
									}else if (!TextUtils.isEmpty(html5_url)) {
										Log.v("videoTest", "load mHtml5Url:" + html5_url);
										urlTemp = html5_url;
										webView.loadUrl(urlTemp);
									} else {
										Log.v("videoTest", "load mVideoUrl:"
												+ video_url);
										urlTemp = video_url;
										webView.loadUrl(urlTemp);
									}
								} else {
									// For a video that is not swf, only html5_url can be shown;
									// without it there is nothing to play, so the activity closes.
									if (!TextUtils.isEmpty(html5_url)) {
										if (webView != null) {
											Log.v("videoTest", "load mHtml5Url: "
													+ html5_url);
											webView.loadUrl(html5_url);
										}
									} else {
										// failed ! call finish method 
										finish();
									}
								}
							}
						} else {
							// Any response that is not a JSON object, such as a null value on
							// error, closes the activity.
							finish();
						}
					}
				});
			}
		};
		// The share address takes precedence over video_url. If both are empty, an empty string is
		// sent and also stored in requestUrl.
		String urlTemp;
		if(!TextUtils.isEmpty(urlByShare)){
			urlTemp=urlByShare;
		}else if(!TextUtils.isEmpty(video_url)){
			urlTemp=video_url;
		}else{
			urlTemp="";
		}
		requestUrl=urlTemp;
		Log.v(TAG, "request video url: " + urlTemp);
		// Returns the request built by ServiceProvider, with batchRun passed through unchanged;
		// the title and thumbnail travel with it.
		return ServiceProvider.getVideoUrl(response, urlTemp, batchRun,
				titleMiddle, imgUrl);
	
	}

	public class RenRenWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Sets a placeholder title that onReceivedTitle later replaces. This relies on the
			// title bar having already created middleView through getMiddleView.
			if (TextUtils.isEmpty(middleView.getText())) {
				middleView.setText("视频页面加载中");
			}
			// Only the first page start does this work: it hides the loading overlay and lets the
			// sensor rotate the screen. On later starts the overlay is already GONE, so this block
			// is skipped.
			if (loadingLayout != null
					&& loadingLayout.getVisibility() == View.VISIBLE) {
				loadingLayout.setVisibility(View.GONE);
				Log.d(TAG, " gone the loading layout");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (finished) {
				return false;
			} else {
				if (url.endsWith(".mp4")) {
					RMediaPlayer.start(VideoWebViewActivity.this, url);
					finish();
					return true;
				} else if (url.endsWith(".3gp")) {
					RMediaPlayer.start(VideoWebViewActivity.this, url);
					finish();
					return true;
				} else {
					return false;
				}
			}
		}
	}

	public class RenRenWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Log.v("videoTest", "newProgress:" + newProgress);
		}

		/**
		 * Empty titles are ignored, so the placeholder or the default text stays visible.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (!TextUtils.isEmpty(title)) {
				middleView.setText(title);
			}
		}

	}

	/**
	 * webView must be found before configureWebView runs, because every setting goes through it.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.web_video_root);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleBarListener(this);

		webView = (WebView) findViewById(R.id.webview);
		loadingLayout = (RelativeLayout) findViewById(R.id.videoloadinglayout);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();
		configureWebView();
	}

	@Override
	public void preTitleBar(ViewGroup titleBar) {
	}

	@Override
	public void postTitleBar(ViewGroup titleBar) {

	}

	@Override
	public View getLeftView(Context context, ViewGroup parent) {
		// The back view is created once and reused on later calls; tapping it closes the activity.
		if (leftView == null) {
			leftView = TitleBarUtils.getLeftBackView(context);
			leftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		return leftView;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup parent) {
		// Created once, starting with the default title string; both WebView clients later write
		// into this view.
		if (middleView == null) {
			middleView = TitleBarUtils.getTitleView(context);
			middleView.setText(R.string.v5_7_video_web_player);
		}
		return middleView;
	}

	@Override
	public View getRightView(Context context, ViewGroup parent) {
		// The title bar has no right-hand control.
		return null;
	}

	/** 同 start */
	/** A video page with no thumbnail or share address; the url is decoded as by default. */
	public static void show(Context context, String titleLeft,
			String middleTitle, String htmlUrl) {
		start(context, titleLeft, middleTitle, htmlUrl, "", "", true);
	}

	public static void show(Context context, String titleLeft,
			String middleTitle, String htmlUrl, String thumbUrl,
			String urlByShare, boolean needDecode) {
		start(context, titleLeft, middleTitle, htmlUrl, thumbUrl, urlByShare, needDecode);
	}

	/**
	 * The extra keys must match those read in readIntentExtras. FLAG_ACTIVITY_NEW_TASK lets a
	 * Context that is not an Activity launch this screen.
	 */
	public static void start(Context context, String titleLeft,
			String middleTitle, String htmlUrl, String thumbUrl,
			String urlByShare,boolean needDecode) {
		Intent intent = new Intent(context, VideoWebViewActivity.class);
		intent.putExtra("titleLeft", titleLeft);
		intent.putExtra("titleMiddle", middleTitle);
		intent.putExtra("video_url", htmlUrl);
		intent.putExtra("needDecode",needDecode);
		intent.putExtra("imgUrl", thumbUrl);
		intent.putExtra("urlByShare", urlByShare);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}

	protected void loadInitialPage() {
		// Without a network, the bundled offline page is shown and no video request is sent.
		if (Methods.isNetworkAvailable()) {
			readIntentExtras();
		} else {
			webView.loadUrl("file:///android_asset/web/network.html");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void configureWebView() {
		WebSettings settings = webView.getSettings();
		settings.setLoadsImagesAutomatically(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		settings.setMinimumFontSize(minFontSize);
		settings.setMinimumLogicalFontSize(minLogicalFontSize);
		settings.setDefaultFontSize(defaultFontSize);
		settings.setDefaultFixedFontSize(defaultFixedFontSize);
		settings.setTextSize(WebSettings.TextSize.NORMAL);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// Calendar.get(1) is Calendar.YEAR, so the marker is "RenRenAndroid" followed by the
		// current year, then "/" and the app version. It is appended after a space to the
		// WebView's default user agent, or used on its own if that is empty.
		String myString = "RenRenAndroid" + Calendar.getInstance().get(1) + "/"
				+ AppConfig.getVersionName();
		String userAgentString = settings.getUserAgentString();
		if (!TextUtils.isEmpty(userAgentString)) {
			userAgentString += " " + myString;
		} else {
			userAgentString = myString;
		}
		settings.setLightTouchEnabled(true);

		settings.setUserAgentString(userAgentString);

		// Extra settings are applied only on API level 7 and above, and plugin settings only on
		// level 8 and above.
		if (Methods.fitApiLevel(7)) {
			RenRenWebSetting.apply(settings);
		}
		if (Methods.fitApiLevel(8)) {
			RenRenWebPluginSetting.apply(settings);
		}

		settings.setDomStorageEnabled(true);
		// DOM storage is enabled for pages, while access to the file system is turned off.
		settings.setAllowFileAccess(false);

		webView.setWebViewClient(new RenRenWebViewClient());
		webView.setWebChromeClient(new RenRenWebChromeClient());
	}

	/**
	 * The flag is raised after super.finish() so the response callback and the link handler see
	 * that the activity is closing.
	 */
	@Override
	public void finish() {
		super.finish();
		finished = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustTitleBarVisibility(newConfig);
	}

	/**
	 * Landscape hides the title bar so the video can use the full screen; any other orientation
	 * shows it.
	 */
	private void adjustTitleBarVisibility(Configuration config) {
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView. initViews must run before
		// loadInitialPage, because the offline path and the response callback both use webView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题显示
		setContentView(R.layout.web_video);
		initViews();
		loadInitialPage();
		final Configuration currentConfig = getResources().getConfiguration();
		adjustTitleBarVisibility(currentConfig);
	}

	@Override
	protected void onDestroy() {
		// Teardown order: stop loading, show an empty document, detach the clients, remove the
		// view from its parent, then destroy it. webView is set to null afterwards; an exception
		// stops the sequence and is only printed.
		if (webView != null) {
			try {
				webView.stopLoading();
				webView.loadData("", "text/html", "utf-8");
				webView.reload();
				webView.setWebChromeClient(null);
				webView.setWebViewClient(null);
				ViewGroup parent = (ViewGroup) webView.getParent();
				if (parent != null) {
					parent.removeView(webView);
				}
				webView.removeAllViews();
				webView.freeMemory();
				webView.clearHistory();
				webView.destroy();
				webView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's page history and closes the activity only when
		// there is no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回webView的上一页面
				return true;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		// Passing true also deletes the cache files on disk, not only the in-memory cache.
		webView.clearCache(true);
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		invokeWebViewNoArgMethod("onPause");
		// While finishing, the page is replaced with a blank one so that playback stops.
		if (isFinishing()) {
			webView.loadUrl("about:blank");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewNoArgMethod("onResume");
		// html5_url is set only by the response callback, so nothing is loaded on the first resume
		// after onCreate. On later resumes the page is reloaded, and requestUrl takes precedence
		// over html5_url.
		if (null != html5_url) {
			if(!TextUtils.isEmpty(requestUrl)){
				webView.loadUrl(requestUrl);
			}else{
				webView.loadUrl(html5_url);
			}
		}
	}

}
