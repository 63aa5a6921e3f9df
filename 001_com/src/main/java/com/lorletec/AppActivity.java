/*
 * Shows a URL from the launching intent in one of two ways: in a web view under a title bar, or,
 * for non-web addresses, by handing it to another app and closing at once. onCreate reads the
 * extras and sets orientation and fullscreen. It then builds titleBar before initAllView, which
 * calls createWebLayout; both of those read httpUtils, so httpUtils is created first. The static
 * opening flag and the static tool are shared by every instance: opening is raised in onCreate and
 * cleared in onDestroy, and tool decides how downloads are handled.
 */
package com.lorletec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.ui.AdWebChromeClient;
import com.lorletec.ui.AdWebView;
import com.lorletec.ui.AdWebViewClient;
import com.lorletec.ui.LoadingView;
import com.lorletec.ui.TitleBar;
import com.lorletec.utils.AdTool;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In-app browser for ad landing pages. It reads the intent extras LORLETEC_DATA_URL,
 * LORLETEC_DATA_TITLE, LORLETEC_DATA_ORI (1 is portrait, any other value is landscape), LORLETEC_DATA_FULL
 * and autoplay.
 */
public class AppActivity extends Activity {

	/**
	 * Created in createWebLayout, so it stays null when onCreate takes the external-address
	 * branch.
	 */
	public AdWebView webView;
	/**
	 * Read from the autoplay extra, default false; this class only stores it.
	 */
	public boolean autoPlay=false;
	public HttpUtils httpUtils;
	public TitleBar titleBar = null;
	private View loadingView = null;
	private RelativeLayout rootLayout;
	RelativeLayout contentLayout;
	
	private String title;
	/**
	 * Static, so one value is shared by all instances of this activity; it is read through
	 * isAppActivityOpening.
	 */
	private static AtomicBoolean opening = new AtomicBoolean(false);
	private String extraText = null;
	
	/**
	 * When set through setTool, a download first asks for confirmation and then calls its click
	 * method; when null, the download URL is opened with ACTION_VIEW instead.
	 */
	static AdTool tool;
	
	@SuppressLint("NewApi")
	private RelativeLayout createWebLayout() {
		// Must run after httpUtils is assigned, because this constructor reads activity.httpUtils
		// to size the bar to the screen width.
		ProgressBarView progressBar = new ProgressBarView(this,this);
		webView = new AdWebView(this,true,true);
		
        // Hardware layers exist only from API 11, and the test is strictly greater, so API 11
        // itself keeps the default layer type.
        if(Build.VERSION.SDK_INT>11) 
        {
              webView.setLayerType(View.LAYER_TYPE_HARDWARE , null);
        }
		
		String userAgent = null;
		if (!TextUtils.isEmpty(userAgent)) {
			webView.getSettings().setUserAgentString(userAgent);
		}
		
		//disable zoom control
		try {
			// Looked up by reflection, so a missing method only lands in the empty catch and the
			// zoom buttons stay as they are.
			Method m = WebSettings.class.getMethod("setDisplayZoomControls", boolean.class);
			m.invoke(webView.getSettings(), false);
		} catch (Exception e) {
		}
		
		webView.setWebChromeClient(new AdWebChromeClient(this,progressBar));
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// With a tool the user confirms first: confirming calls tool.click() and closes
				// the activity, while cancelling only dismisses the dialog and leaves the page
				// open.
				if (tool != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
					builder.setMessage("是否下载该应用");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							tool.click();
							finish();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						    arg0.dismiss();
						}
					});
					builder.create().show();
				} else {
					// Without a tool the URL goes to whatever app handles ACTION_VIEW; if none
					// resolves, nothing happens and the page stays open.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
						finish();
					}
				}
			}
		});
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		RelativeLayout webLayout = new RelativeLayout(this);
		LoadingView viewloading =  new LoadingView(this);
		// The loading indicator is a 40 dp square centred in the layout; it is added before the
		// web view, so the web view is drawn over it.
		int width = (new HttpUtils()).dip2px(this, 40);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(width, width);
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		viewloading.setLayoutParams(loadingParams);
		loadingView = viewloading;
		webLayout.addView(loadingView);
		
		webLayout.addView(webView,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added last, so it is drawn on top of the page along the top edge at 2 dp high;
		// ProgressBarView uses this height when drawing.
		webLayout.addView(progressBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, httpUtils.dip2px(getApplicationContext(), 2)));
		
		
		
		return webLayout;
	}
	
	/**
	 * True from API 12 on; it gates the pre-draw listener in initAllView.
	 */
	private static boolean supportsHoneycombMr1() {
		try{
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
		}catch(Exception e){
			
		}
		return false;
	}

	public void initAllView() { // 初始化显示区域
		contentLayout = new RelativeLayout(AppActivity.this);
		// The title bar is 46 dp high at the top, and the web layout is placed below it by id
		// 1001, so titleBar must be built before this method runs.
		RelativeLayout.LayoutParams titledParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, httpUtils.dip2px(AppActivity.this, 46));
		titledParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar.setId(1001);
		contentLayout.addView(titleBar, titledParams);
		
		RelativeLayout webLayout = createWebLayout();
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webParams.addRule(RelativeLayout.BELOW, 1001);
		contentLayout.addView(webLayout,webParams);
		
		if (supportsHoneycombMr1()) {
			// The listener removes itself on the first pre-draw pass and returns true so that
			// frame is still drawn.
			contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@SuppressWarnings("deprecation")
				@SuppressLint("NewApi")
				@Override
				public boolean onPreDraw() {
					// Only called once, has to return true
					contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});
		}
	}
	
	/**
	 * Reports the static flag that onCreate raises and onDestroy clears.
	 */
	public static boolean isAppActivityOpening() {
		return opening.get();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Raised before anything else, so the flag is set even when setup fails and the catch
			// finishes the activity.
			opening.set(true);
			httpUtils = new HttpUtils();
			Intent intent = getIntent();
			rootLayout = new RelativeLayout(this);
			// Must come before setContentView, which only the web-address branch calls.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			title = intent.getStringExtra("LORLETEC_DATA_TITLE");
			
			// A missing extra reads as 0 and gives landscape; only 1 gives portrait.
			if (intent.getIntExtra("LORLETEC_DATA_ORI", 0) == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			
			if (intent.getBooleanExtra("LORLETEC_DATA_FULL", false)) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			
			String url = intent.getStringExtra("LORLETEC_DATA_URL");
			autoPlay=intent.getBooleanExtra("autoplay", false);
			
			// Stays empty, and it is passed to loadUrl so that no extra headers are sent.
			Map<String, String> headers = new HashMap<String, String>();
			
			// This branch never builds the views, so webView and titleBar stay null. startActivity
			// throws when no app handles the intent, and the outer catch turns that into finish.
			if (AdWebView.shouldOpenExternally(url))
			{	//非网页地址: handed to other apps, then this activity closes
				super.onCreate(savedInstanceState);
				if (AdWebView.isAudioUrl(url))
				{	//音频地址:
					Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
					mediaIntent.setDataAndType(Uri.parse(url),"audio/*");
					startActivity(mediaIntent);
				}
				else if (AdWebView.isVideoUrl(url))
				{	//视频地址:
					Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
					mediaIntent.setDataAndType(Uri.parse(url),"video/*");
					startActivity(mediaIntent);
				}
				else
				{
					HttpUtils.openUrl(this, url);
				}
				finish();
			}
			else
			{	//网页地址
				super.onCreate(savedInstanceState);
				
				// titleBar has to exist before initAllView, which adds it and anchors the web
				// layout under its id.
				titleBar = new TitleBar(this);
				titleBar.setId(1001);
				titleBar.setTitleText(title);
				
				initAllView();//初始化布局显示区域
				// Loading starts before the views are attached; setContentView at the end shows
				// rootLayout, which holds contentLayout.
				webView.loadUrl(url, headers);
				contentLayout.setBackgroundColor(Color.WHITE);
				
				rootLayout.addView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				
				setContentView(rootLayout);
			}
		} catch (Exception e) {
			// Any failure during setup closes the activity instead of leaving an empty screen.
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Cleared first, so the flag drops even if the teardown below throws.
		opening.set(false);
		try {
			if (webView != null) {
				// The view is hidden, stopped and detached from its parent before destroy, so the
				// destroyed view is no longer in the hierarchy.
				webView.setVisibility(View.GONE);
				webView.stopLoading();

				if (webView != null) {
					final ViewGroup parent = (ViewGroup) webView.getParent();
					if (parent != null) {
						parent.removeView(webView);
					}
					webView.removeAllViews();

				}
				webView.destroy();
				webView.freeMemory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so the loading view is released even when web view teardown
		// throws.
		removeLoadingView();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back walks the page history first and closes the activity only when there is nothing
			// left to go back to; R reloads the page.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					this.finish();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_R) {
				webView.reload();
				return true;
			}
		} catch (Exception e) {
		}
		// Other keys, and any exception above (such as a null webView on the external branch),
		// fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	public void removeLoadingView() {
		if (loadingView != null) {
			// The view is taken out of whatever parent holds it, and the field is then nulled so
			// later calls do nothing.
			final View view = loadingView;
			if (view != null) {
				try {
					if (view.getParent() != null) {
						((ViewGroup) view.getParent()).removeView(view);
					}
				} catch (Exception e) {

				}
			}
			loadingView = null;
		}
	}
	
	/**
	 * Static, so the tool applies to every later download in any instance until it is replaced.
	 */
	public static void setTool(AdTool mTool) {
		tool = mTool;
	}
}
