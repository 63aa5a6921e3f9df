/*
 * Tracks the foreground activity and the number of started activities. Create and resume both
 * record the activity in RenrenApplication.currentActivity. Start and stop move activityCounter up
 * and down, and a start taken from zero or below queries for an acceptable private room, with the
 * reply going to RenrenApplication$7$1.
 */
package com.meltavex.mobile.android.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;

class RenrenApplication$7 implements Application.ActivityLifecycleCallbacks {
	final RenrenApplication application;

	RenrenApplication$7(RenrenApplication _inst) {
		this.application = _inst;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		RenrenApplication.currentActivity = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		RenrenApplication.currentActivity = activity;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// 没有已启动的界面时（回到前台）查询私聊房间
		if (application.activityCounter <= 0) {
			ServiceProvider.getMyPrivateRoomCanAccept(false, new RenrenApplication$7$1(this));
		}
		application.activityCounter++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		application.activityCounter--;
	}
}
