/*
 * Shows the find-friends guide page as a web view inside a guide title bar with back, skip and tab
 * listeners. onCreate first registers a receiver for the "FinishGuide" broadcast, then builds the
 * title bar and the guide_main web layout. Last, it requests the page through ServiceClient with a
 * FindFriendsResponse while the inherited progress dialog is shown. onDestroy removes the receiver
 * that onCreate added. The back key steps through web history before it finishes the activity.
 */
package com.meltavex.mobile.android.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.GuideTitleBar;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.TitleBar;
import com.meltavex.mobile.android.utils.Methods;

public class FindFriendsActivity extends RenRenBaseActivity{
	String logBuffer;
	/**
	 * Not read by any of the code in this class.
	 */
	String statusText;
	WebView webView;
	ProgressBar progressBar;
	GuideTitleBar titleBar3;
	private BroadcastReceiver finishReceiver;
	
	public static void start(Context context)
	{
		Intent intent = new Intent(context,FindFriendsActivity.class);
		context.startActivity(intent);
	}
	
	// Replaces the page content with a centered text message
	void showMessage(String message)
	{
		TextView messageView = new TextView(this);
		messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		messageView.setText(message);
		messageView.setGravity(Gravity.CENTER);
		// Clearing first makes the message the only content, replacing the web layout instead of
		// adding under it.
		titleBar3.clearContent();
		titleBar3.addContent(messageView);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		finishReceiver = new FindFriendsFinishReceiver(this);
		// Paired with the unregisterReceiver call in onDestroy; if that pairing breaks, Android
		// reports the receiver as leaked when the activity is destroyed.
		this.registerReceiver(finishReceiver, new IntentFilter("FinishGuide"));
		 Methods.log(null, "dev", "come on laile");
		
		progressDialog.setOnCancelListener(new FindFriendsCancelListener(this));
		
		titleBar3 = new GuideTitleBar(this); 
		titleBar3.setTabListener(new FindFriendsTabListener(this));
		TitleBar titleBar = titleBar3.getTitleBar();
		// Only an alias: both names refer to the single bar owned by titleBar3, so every setting
		// below lands on that bar.
		TitleBar registerTitlebar2=titleBar;
		
		registerTitlebar2.setBackText("返回");
		registerTitlebar2.setBackClickListener(new FindFriendsBackClickListener(this)); 
		
		 registerTitlebar2.setActionText("跳过");
		 registerTitlebar2.setActionClickListener(new FindFriendsSkipClickListener(this)); 
		
		registerTitlebar2.setTitle("找人");
		registerTitlebar2.refresh();
		
		//webview
		View logIn = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guide_main,null);
		logIn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		webView = (WebView) logIn.findViewById(R.id.guide_webview);	
		progressBar = (ProgressBar)logIn.findViewById(R.id.guide_progress_bar);
		webView.setWebViewClient(new FindFriendsWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new FindFriendsChromeClient(this));
		//end of webview
		
		titleBar3.addContent(logIn);
		// The content must be added before the bar becomes the single tab, so the tab opens with
		// the web layout already in place.
		setSingleTab(titleBar3);
		
		FindFriendsResponse response = new FindFriendsResponse(this);
		// The progress dialog goes up after the request is sent; its cancel listener was attached
		// earlier in onCreate.
		ServiceClient.requestFindFriends(response);
		progressDialog.show();
		
	}
	
	protected void onDestroy()
	{
		// Removed before super.onDestroy so the broadcast is no longer delivered to an activity
		// that is being torn down.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		// Back with web history goes back one page and consumes the key. Back without history
		// finishes and also hands the key to the base class; other keys only go to the base class.
		boolean ret = true;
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
