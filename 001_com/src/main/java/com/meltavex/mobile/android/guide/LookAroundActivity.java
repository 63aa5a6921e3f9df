/*
 * Opens a given URL in a web view inside a guide title bar, as the look-around step of the guide.
 * start copies the "urlLook" string from the caller's bundle into the intent. onCreate registers a
 * "FinishGuide" receiver, builds the title bar with back and skip listeners, attaches the
 * guide_main web layout, loads that URL and shows the progress bar. onDestroy drops the receiver,
 * and the back key steps through web history before closing.
 */
package com.meltavex.mobile.android.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.GuideTitleBar;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.TitleBar;

public class LookAroundActivity extends RenRenBaseActivity{
	private String url;
	WebView webView;
	private GuideTitleBar titleBar4;
	ProgressBar progressBar;
	private BroadcastReceiver finishReceiver;
	
	public static void start( Context context,Bundle bundle)
	{
		Intent intent = new Intent(context,LookAroundActivity.class);
		// The extra is copied only when the bundle value is non-null and non-empty; otherwise the
		// intent carries no "urlLook", and onCreate reads null.
		if(bundle.getString("urlLook")!=null&&!("".equals(bundle.getString("urlLook"))))
		{
			intent.putExtra("urlLook",bundle.getString("urlLook") );
		}		
		context.startActivity(intent);
		
	}
	
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		finishReceiver = new LookAroundFinishReceiver(this);
		// Balanced by unregisterReceiver in onDestroy, so the receiver lives only as long as this
		// activity.
		this.registerReceiver(finishReceiver, new IntentFilter("FinishGuide"));
		progressDialog.setOnCancelListener(new LookAroundCancelListener(this));
		
		titleBar4 = new GuideTitleBar(this); 
		titleBar4.setTabListener(new LookAroundFirstTabListener(this));
		
		// Read from the launching intent, which start filled from the caller's bundle.
		url = getIntent().getStringExtra("urlLook");
		titleBar4 = new GuideTitleBar(this); 
		titleBar4.setTabListener(new LookAroundTabListener(this));
		TitleBar titleBar = titleBar4.getTitleBar();
		TitleBar registerTitlebar2=titleBar;
		
		registerTitlebar2.setBackText("返回");
		registerTitlebar2.setBackClickListener(new LookAroundBackClickListener(this)); 
		 registerTitlebar2.setActionText("跳过");
		 registerTitlebar2.setActionClickListener(new LookAroundSkipClickListener(this)); 
		registerTitlebar2.setTitle("随便看看");
		registerTitlebar2.refresh();
		
		//webview
		View logIn = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guide_main,null);
		logIn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		webView = (WebView) logIn.findViewById(R.id.guide_webview);	
		progressBar = (ProgressBar)logIn.findViewById(R.id.guide_progress_bar);
		webView.setWebViewClient(new LookAroundWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new LookAroundChromeClient(this));
		//end of webview
		
		titleBar4.addContent(logIn);
		setSingleTab(titleBar4);
		
		// Loading starts only after the web layout has been attached through setSingleTab.
		webView.loadUrl(url);
		// Shown as soon as the load is requested, so the page-loading state is visible from the
		// first moment.
		progressBar.setVisibility(View.VISIBLE);	
		
	}
	
	
	protected void onDestroy()
	{
		// Dropped before super.onDestroy, so no further broadcast reaches this activity while it
		// is being torn down.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	
	/***
	 * 监听后退键，判断webview是否可以返回
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		// The key is consumed when the web view can go back. Back with no history finishes and
		// also passes the key on, and other keys reach the base class untouched.
		boolean ret = true;
		//执行webview的返回
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) 
		{
			webView.goBack(); 
			ret = true;
		}
		else
		{
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				this.finish();
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
