/*
 * A clickable text span that, when tapped, opens its stored URL in a web view page titled with two
 * fixed string resources. Its only constructor is private, so instances can be created only inside
 * this class.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

public class RenRenUrlSpan extends ClickableSpan	{
 
	private String url;
	
	private Context context;

	private RenRenUrlSpan(String url,Context context) 
	{
		this.url = url;
		this.context=context;
	}
		
	@Override
	public void onClick(View widget) 
	{		
		BaseWebViewFragment.show(
				context,
				Variables.context.getResources().getString(R.string.Newsfeed_sendRequest_product), 
				Variables.context.getResources().getString(R.string.star_feed_new_web_title_re),this.url);	
	}	
}
