/*
 * Runs the periodic event stream sync. A start intent schedules a wake-up alarm that redelivers a
 * refresh intent to this service every 60 seconds. A stop intent cancels that alarm. Each refresh
 * intent starts a sync and a fetch of recent items through RenrenService. Binding is refused.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.meltavex.mobile.android.thirdparty.RenrenService;
import com.meltavex.mobile.android.utils.AppState;

public class EventStreamService extends Service {

	@Override
	public IBinder onBind(Intent intent) {

		// We do not want to allow binding to this service.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);

		// 获取 alarm manager.
		final AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// A null intent, as on a service restart, does nothing.
		if (manager != null && intent != null) {

			AppState.initialize(this);

			// 复制原始信息，将其修改为刷新
			final Intent newIntent = new Intent(intent);
			newIntent.setAction("com.meltavex.mobile.android.intent.action.event_stream_refresh");
			// Start and stop both build this PendingIntent from a copy carrying the refresh
			// action, with request code 0. PendingIntent matching ignores extras, so cancel finds
			// the alarm that start set, provided both intents name the same component and data.
			final PendingIntent pendingIntent = PendingIntent.getService(this,
					0, newIntent, 0);

			// The first alarm fires at once, then every 60000 ms, waking the device if it is
			// asleep.
			if ("com.meltavex.mobile.android.intent.action.event_stream_start".equals(intent.getAction())) {
				// 开始刷新
				manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime(), 60 * 1000,
						pendingIntent);
			} else if ("com.meltavex.mobile.android.intent.action.event_stream_stop".equals(intent
					.getAction())) {
				// 停止
				manager.cancel(pendingIntent);
			} else if ("com.meltavex.mobile.android.intent.action.event_stream_refresh".equals(intent
					.getAction())) {
				RenrenService.startSync(this);
				RenrenService.fetchRecentItems(this);
			}
		}
	}

}
