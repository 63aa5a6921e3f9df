/*
 * Handles a broadcast whose data is a package: URI naming a removed app, and deletes the tokens
 * stored for that package through AuthUtil.
 */
package com.meltavex.renren_account_manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.renren_account_manager.Config;
import com.meltavex.renren_account_manager.util.AuthUtil;

public class AppRemoveBroadcastReceiver extends BroadcastReceiver
{
    private static final String LOG_TAG = "[RenrenAccountManager]AppRemoveBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// For data package:com.example.app, the scheme-specific part is com.example.app.
		String packageName = intent.getData().getSchemeSpecificPart();

		Config.log(LOG_TAG, "receive the broadcast of removing app(" + packageName + ")");

		AuthUtil.deleteTokensForPackage(context, packageName);
	}
}
