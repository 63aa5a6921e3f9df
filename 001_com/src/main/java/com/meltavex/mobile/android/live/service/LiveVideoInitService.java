/*
 * Starts and stops the live-info update service, initializing the LeCloud player proxy before a
 * start when needed.
 */
package com.meltavex.mobile.android.live.service;

import android.content.Context;
import android.content.Intent;

import com.lecloud.LeConstants;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.meltavex.mobile.android.base.RenrenApplication;

public class LiveVideoInitService {
	public static void start(Context ctx) {
		// Initialization runs again when the application flag is unset or the SDK has no context;
		// stop clears the flag so the next start initializes once more.
		if(!((RenrenApplication)RenrenApplication.getContext()).leCloudInitialized || LeConstants.getContext()==null) {
			((RenrenApplication)RenrenApplication.getContext()).leCloudInitialized = true;
			LeCloudProxy.init(ctx);
			LeCloudPlayerConfig.getInstance().setDeveloperMode(false).setIsApp();
		}
		
		ctx.startService(new Intent(ctx,LiveInfoUpdateService.class));
	}
	
	public static void stop(Context ctx) {
		ctx.stopService(new Intent(ctx,LiveInfoUpdateService.class));
		LeCloudProxy.destory();
		((RenrenApplication)RenrenApplication.getContext()).leCloudInitialized = false;
	}
}
