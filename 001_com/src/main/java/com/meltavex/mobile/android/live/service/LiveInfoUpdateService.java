/*
 * Foreground service that keeps live-room info updates enabled. Each create and each start command
 * posts notification 1 on channel "CHANEL_TASK" and calls LiveInfoHelper.startUpdateLiveInfo.
 * Destroy drops the notification and disables the helper. It can't be bound, since onBind returns
 * null.
 */
package com.meltavex.mobile.android.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.meltavex.mobile.utils.NotificationUtil;

public class LiveInfoUpdateService extends Service {
	private String TAG = LiveInfoUpdateService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startForeground(1, NotificationUtil.createNotification(this,"CHANEL_TASK","任务"));
		LiveInfoHelper.Instance.startUpdateLiveInfo();
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		super.onDestroy();
		LiveInfoHelper.Instance.destroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG, TAG + "onStartCommand");
		startForeground(1, NotificationUtil.createNotification(this,"CHANEL_TASK","任务"));
		LiveInfoHelper.Instance.startUpdateLiveInfo();
		return super.onStartCommand(intent, flags, startId);
	}
}
