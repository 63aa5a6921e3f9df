/*
 * Starts NewsPushService for every broadcast this receiver gets, without checking the intent's
 * action.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.news.NewsPushService;

public class OnBootReceiver extends BroadcastReceiver
{
	private static final String TAG = "OnBootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intent_srv=new Intent(context, NewsPushService.class);
		context.startService(intent_srv);

	}

}
