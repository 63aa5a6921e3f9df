/*
 * On a package-replaced broadcast, sends the autostart broadcast when the intent's target
 * component belongs to this app's package.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 监听应用被替换的广播，被替换的是本应用时发出自动启动的广播
 */
public class PackageReplacedReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();
		// The package comes from the intent's component, not its data URI, so an intent without an
		// explicit component is ignored.
		final ComponentName component = intent.getComponent();
		final String packageWhichReplced = component == null ? 
				null : component.getPackageName();
		if (action == null || packageWhichReplced == null)
		{
			return;
		}
		if (!action.equals(Intent.ACTION_PACKAGE_REPLACED))
		{
			return;
		}
		if (packageWhichReplced.equals("com.meltavex.mobile.android"))
		{			
			Intent broadIntent = new Intent("com.meltavex.mobile.android.ACTION_AUTOSTARTER");
			context.sendBroadcast(broadIntent);
		} 
		
	}

}
