/*
 * Hosts the recommended-activities page: a web view from the guide_main layout, shown inside a
 * guide title bar. onCreate sets up the web view and its client callbacks, wires the title bar's
 * back, done and tab listeners, and asks ServiceClient for the page through an
 * ActivitiesRecResponse. The inherited progress dialog stays up while that request is pending.
 * showMessage can later swap the web content for a centered text, and onKeyDown lets the back key
 * walk the web history before closing the screen.
 */
package com.meltavex.mobile.android.guide;

import android.content.Context;
import android.content.Intent;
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

public class ActivitiesRecActivity extends RenRenBaseActivity{
	String logBuffer;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Owns the visible content; onCreate puts the web layout in it and showMessage replaces that
	 * layout.
	 */
	GuideTitleBar titleBar2;
	
	public static void start(Context context)
	{
		Intent intent = new Intent(context,ActivitiesRecActivity.class);
		context.startActivity(intent);
	}
	
	// Replaces the page content with a centered text message
	void showMessage(String message)
	{
		TextView messageView = new TextView(this);
		messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		messageView.setText(message);
		messageView.setGravity(Gravity.CENTER);
		// Clearing first leaves the message as the only content, so the web layout is dropped
		// rather than kept beside the text.
		titleBar2.clearContent();
		titleBar2.addContent(messageView);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Attached before the dialog is shown at the end of onCreate, so a cancel during the wait
		// already reaches this listener.
		progressDialog.setOnCancelListener(new ActivitiesRecCancelListener(this)); 
		//webview
		View logIn = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guide_main,null);
		logIn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		webView = (WebView) logIn.findViewById(R.id.guide_webview);	
		progressBar = (ProgressBar)logIn.findViewById(R.id.guide_progress_bar);
		webView.setWebViewClient(new ActivitiesRecWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ActivitiesRecChromeClient(this));
		//end of webview
		
		titleBar2 = new GuideTitleBar(this); 
		titleBar2.setTabListener(new ActivitiesRecTabListener(this));
		TitleBar titleBar = titleBar2.getTitleBar();
		titleBar.setBackText("返回");
		titleBar.setBackClickListener(new ActivitiesRecBackClickListener(this));
		
		 titleBar.setActionText("完成");
		 titleBar.setActionClickListener(new ActivitiesRecDoneClickListener(this));
		titleBar.setTitle("推荐活动");
		titleBar.refresh();
		titleBar2.addContent(logIn);
		
		setSingleTab(titleBar2);
		
		ActivitiesRecResponse response = new ActivitiesRecResponse(this);
		// The page result comes back through the response object; the dialog is shown only after
		// the request is issued.
		ServiceClient.requestActivitiesRec(response);
		progressDialog.show();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		// Back with web history steps back one page and consumes the key. Back with no history
		// finishes the activity and still passes the key to the base class. Every other key goes
		// straight to the base class.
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
