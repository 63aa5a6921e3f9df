/*
 * Runs on the application handler after the WelcomeAD$1 timer task posts it. When the task has an
 * image URL, it asks the owning WelcomeAD to show the ad in the task's view, and it reads every
 * value from that parent task.
 */
package com.meltavex.mobile.android.data;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.newsfeed.newsad.NewsAdManager;

class WelcomeAD$1$1 implements Runnable {
	private WelcomeAD$1 parentTask;
	
	WelcomeAD$1$1(WelcomeAD$1 parentTask) {
		this.parentTask = parentTask;
	}
	@Override
	public void run() {
		if (!TextUtils.isEmpty(parentTask.imageUrl)) {
			parentTask.adOwner.showAD(parentTask.context, parentTask.imageView, parentTask.imageUrl);
		} else {
			NewsAdManager.getInstance();
			Activity activity = (Activity) parentTask.context;
			RelativeLayout parent = (RelativeLayout) parentTask.imageView.getParent();
		}
	}
}
