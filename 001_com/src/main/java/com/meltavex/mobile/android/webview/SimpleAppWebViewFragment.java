/*
 * A web page fragment for app advertisements that can download the advertised APK. start() packs
 * the ad data, prepareUrl reads it back, and initWebView installs a client and a download
 * listener. A download can start in three ways: from a download response, from a page start whose
 * URL contains ".apk", or from a followed link that contains ".apk". The listener and the followed
 * link go through confirmDownload, which either downloads at once on Wi-Fi or asks the user, and
 * every outcome pops the fragment after a short pause. A spinner shows while a followed link
 * loads; it hides when the page finishes, when a network error loads the asset error page, or when
 * the timeout runnable fires on the main-thread handler.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.monitor.report.AppStatusReport;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

public class SimpleAppWebViewFragment extends BaseWebViewFragment {

	private static final String TAG = "SimpleAppWebView";

	private String downloadUrl;
	private String apkFileName;
	/**
	 * Also used by checkDownloadDir before any APK handling, and to find the partial APK file
	 * after an error.
	 */
	private String downloadDir = Methods.getStorageDir("downloads");

	private String adId;
	private String adAppId;
	private String appName;
	private String reportUrl;
	private int cardPosition;

	/**
	 * onPageStarted compares each URL against this asset page to set isErrorPage.
	 */
	private static final String ERROR_PAGE_URL = "file:///android_asset/web/network.html";
	/** the url the page was opened with */
	private String webUrl;
	/** the page now loading, the last one that was not the error page, the last link followed */
	private String currentUrl;
	private String lastValidUrl;
	private String overrideUrl;
	private boolean isErrorPage;
	/** true once a loaded page gave its own title */
	private boolean hasTitle;
	private View loadingView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Seconds; multiplied by 1000 when the timeout is posted.
	 */
	private int loadTimeoutSeconds = 15;
	/**
	 * Only hides the spinner; the page keeps loading.
	 */
	private final Runnable loadTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * The Wi-Fi check uses Methods.isWifi. The dialog is built on VarComponent's current activity,
	 * not this fragment's. Touching outside cannot dismiss it, but back cancels it, which pops the
	 * fragment without storing a wait-for-Wi-Fi record.
	 */
	private void confirmDownload() {
		if (Methods.isWifi(RenrenApplication.getContext())) {
			startDownload();
		} else {
			new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity())
					.setMessage(
							RenrenApplication.getContext().getResources().getString(R.string.newsfeed_insert_app_download_tip))
					.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_insert_app_download_continue2), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startDownload();
						}
					}).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_insert_app_download_waiting_wifi),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Stores the pending download with the user id and the ad fields; the
							// last flag is true only when reportUrl is not empty.
							AppStatusReport.getInstance(RenrenApplication.getContext()).storeAppWaitWifi2Download(String.valueOf(Variables.user_id), adId, adAppId, appName, downloadUrl,
										reportUrl, cardPosition, !TextUtils.isEmpty(reportUrl));
							finishAfterDelay();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							finishAfterDelay();
						}
					})
					.setCanceledOnTouchOutside(false)
					.create().show();
		}
	}

	private void startDownload() {
		// For example, a null or empty reportUrl gives false.
		boolean hasReportUrl = !TextUtils.isEmpty(reportUrl);
		NewsfeedInsertUtil.downloadApp(appName, downloadUrl, adId, cardPosition, adAppId, reportUrl, hasReportUrl);
		finishAfterDelay();
	}

	/**
	 * Does nothing unless the host is a BaseActivity. The calling thread, the main thread for
	 * dialog clicks, sleeps 300 ms before the pop, and an interrupt still leads to the pop.
	 */
	private void finishAfterDelay() {
		if (activity instanceof BaseActivity) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.popFragment();
		}
	}

	/**
	 * Nothing opens unless the context is a BaseActivity. prepareUrl reads back "card_pos",
	 * "adAppId", "adId", "app_name" and "reportUrl".
	 */
	public static void start(Context context, String title, String url, String adId, int cardPosition,
							 String adAppId, String appName, String reportUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("titleMiddle", title);
		bundle.putString("url", url);
		bundle.putString("adId", adId);
		bundle.putString("adAppId", adAppId);
		bundle.putInt("card_pos", cardPosition);
		bundle.putString("app_name", appName);
		bundle.putString("reportUrl", reportUrl);
		if (context instanceof BaseActivity)
			((BaseActivity) context).pushFragment(SimpleAppWebViewFragment.class, bundle, null);
	}

	public static void show(Context context, String title, String url, String adId, int cardPosition,
							String adAppId, String appName, String reportUrl) {
		start(context, title, url, adId, cardPosition, adAppId, appName, reportUrl);
	}

	public static void showAppPage(Context context, String title, String url, String adId, int cardPosition,
							String adAppId, String appName, String reportUrl) {
		start(context, title, url, adId, cardPosition, adAppId, appName, reportUrl);
	}

	/** 原生广告: position 为插入位置, source 为广告来源 */
	public static void showAppPage(Context context, String title, String url, int position, int cardPosition,
							String adId, String appName, int source) {
		start(context, title, url, adId, position, String.valueOf(source), appName, null);
	}

	@Override
	protected void initWebView(WebView view) {
		super.initWebView(view);

		// Replaces any client that super.initWebView set.
		view.setWebViewClient(new SimpleAppWebViewClient());
		//重载DownLoadListener
		view.setDownloadListener(new SimpleAppDownLoadListener());
	}

	/**
	 * The page with a loading bar over the web view; the bar hides when a page finishes or after
	 * loadTimeoutSeconds.
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root returned by the base class must be a FrameLayout, or the cast throws
		// ClassCastException; the spinner is centred over the web view.
		View root = super.createView(inflater, container, savedInstanceState);
		ProgressBar bar = new ProgressBar(inflater.getContext());
		bar.setIndeterminate(true);
		((FrameLayout) root).addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		loadingView = bar;
		return root;
	}

	/** Shows the no-network page; a later valid page clears isErrorPage. */
	private void showErrorPage() {
		// Needs loadingView from createView. Loading ERROR_PAGE_URL then triggers onPageStarted,
		// which sets isErrorPage.
		loadingView.setVisibility(View.GONE);
		handler.removeCallbacks(loadTimeoutRunnable);
		if (webView != null) {
			webView.loadUrl(ERROR_PAGE_URL);
		}
	}

	@Override
	public void onDestroy() {
		// Stops a pending timeout from touching the spinner after the fragment is gone.
		handler.removeCallbacks(loadTimeoutRunnable);
		super.onDestroy();
	}

	@Override
	protected void prepareUrl() {
		webUrl = url;
		// An empty url shows a toast and pops the fragment, but the method goes on to read args,
		// so args must not be null.
		if(TextUtils.isEmpty(webUrl)) {
			Methods.showToast(
					RenrenApplication.getContext().getResources().getString(R.string.BaseWebViewFragment_java_1), true);
			if(activity instanceof BaseActivity) {
				activity.popFragment();
			}
		}
		//设置标题
		if (!TextUtils.isEmpty(pageTitle)) {
			setTitle(pageTitle);
		}

		// getInt gives 0 when card_pos is absent.
		cardPosition = args.getInt("card_pos");
		adAppId = args.getString("adAppId");
		adId = args.getString("adId");
		appName = args.getString("app_name");
		reportUrl = args.getString("reportUrl");

	}

	//下载直接处理
	private class SimpleAppDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype,
				long contentLength) {
			Log.v(TAG, "onDownloadStart()... " + url);
			// Stored before confirmDownload, because startDownload reads the field.
			downloadUrl = url;
			confirmDownload();
		}
	}

	public class SimpleAppWebViewClient extends WebViewClient {
		//上一次交给WebView加载的url
		private String lastUrl = null;
		@Override
		public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
			Log.v(TAG, "onFormResubmission()");
			// Always resends, so a form POST is submitted again without asking the user.
			resend.sendToTarget();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.v(TAG, "onPageFinished(), url:" + url);

			super.onPageFinished(view, url);
			// Hides the spinner and drops the pending timeout. A page with an empty title keeps
			// the earlier title.
			loadingView.setVisibility(View.GONE);
			handler.removeCallbacks(loadTimeoutRunnable);

			String title = view.getTitle();
			if (!TextUtils.isEmpty(title)) {
				hasTitle = true;
				pageTitle = title;
				setTitle(title);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.v(TAG, "onPageStarted(), url:" + url);
			// Each start other than the error page records the URL as last valid and clears
			// isErrorPage.
			currentUrl = url;
			//判断是否为错误页面
			if (!ERROR_PAGE_URL.equals(url)) {
				lastValidUrl = currentUrl;
				isErrorPage = false;
			} else {
				isErrorPage = true;
			}

			if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
				Log.e(TAG, "On Page start APK");
				// When the check fails, the method returns before super.onPageStarted.
				if (!WebProtocolDealUtil.checkDownloadDir(downloadDir))
					return;
				downloadUrl = url;
				if (downloadUrl.indexOf(".apk") > -1) {
					if (downloadUrl.contains("?")) {
						String[] strs = downloadUrl.split("\\?");
						downloadUrl = strs[0];
						Log.e(TAG, "onPageStarted  remove ? url=" + downloadUrl);
					}
					String[] url_arr = downloadUrl.split("/");
					if (apkFileName != null || !"".equals(apkFileName)) {
						apkFileName = "";
					}

					apkFileName = url_arr[url_arr.length - 1];
					int apkIndex = apkFileName.indexOf(".apk");
					// ".apk" may only have been in the removed query part
					if (apkIndex > -1) {
						apkFileName = apkFileName.substring(0, apkIndex
								+ ".apk".length());
					}
				}
			}

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			Log.v(TAG, "onReceivedError(), url:" + webUrl);

			// Null when no APK name has been recorded, so the partial-file branch is skipped.
			File apkFile = apkFileName == null || apkFileName.length() == 0 ? null : new File(downloadDir + "/" + apkFileName);
			// WebViewClient error codes are negative. When a partial APK exists it is deleted and
			// a toast is shown; any other negative error loads the error page; codes of 0 and
			// above do nothing here.
			if (errorCode < 0 && apkFile != null && apkFile.exists()) {
				// a broken download leaves a partial apk behind
				apkFile.delete();
				Methods.showToast(
						activity.getResources().getString(
								R.string.appwebview_download_file_failed),
						false, true);
			} else if (errorCode < 0) {
				showErrorPage();
			}

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v(TAG, "shouldOverrideUrlLoading(), url:" + url);

			// Empty URLs are swallowed by returning true.
			if (TextUtils.isEmpty(url)) {
				return true;
			}

			String urlPart = url.toLowerCase();

			// The allowed schemes are checked in lower case, and "t_js" may appear anywhere in the
			// URL; any other link, such as "market:", is only logged and blocked.
			if (!urlPart.startsWith("http:") && !urlPart.startsWith("https:")
					&& !urlPart.startsWith("ftp:") && !urlPart.startsWith("file:")
					&& !urlPart.contains("t_js")
					&& !urlPart.startsWith("tel:") && !urlPart.startsWith("sms:")
					&& !urlPart.startsWith("wtai://wp/mc")) {
				Log.v(TAG, "don't support this url:" + url);
				return true;
			}

			overrideUrl = url;

			// Phone, sms and wtai links go to WebProtocolDealUtil and then reach the return true
			// at the end, so the WebView does not load them.
			if (url.startsWith("tel:")) {
				WebProtocolDealUtil.callPhone(getActivity(), url);
			} else if (url.startsWith("sms:")) {
				WebProtocolDealUtil.sendSms(getActivity(), url);
			}
			else if(url.startsWith("wtai://wp/mc")) {
				WebProtocolDealUtil.makeWtaiCall(getActivity(), url);
			}
			else if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
				//下载APK
				if (!WebProtocolDealUtil.checkDownloadDir(downloadDir))
					return true;
				downloadUrl = url;
				confirmDownload();
			} else {
				// A repeat of the last URL is only logged; it is still loaded.
				if(url.equals(lastUrl)) {
					Log.e(TAG, "shouldOverrideUrlLoading() Send to View LoadURl Duplicate:" + url);
				}
				lastUrl = url;
				loadingView.setVisibility(View.VISIBLE);
				// postAtTime counts from uptimeMillis, so the timeout fires 15000 ms after this
				// link. Each link posts another runnable, and onPageFinished's removeCallbacks
				// drops all of them at once.
				handler.postAtTime(loadTimeoutRunnable, SystemClock.uptimeMillis() + loadTimeoutSeconds * 1000);

				// At this point view.getTitle() still returns the page that is being left.
				String title = view.getTitle();
				if (!TextUtils.isEmpty(title)) {
					setTitle(title);
				}

				setTitle(view.getTitle());

				// Returning false lets the WebView load the link itself.
				return false;
			}
			return true;
		}
	}
}
