/*
 * Looks up the alarm and connectivity system services on the first call and caches each in a
 * static field, so later calls return the same object. TalkManager.INSTANCE must already hold a
 * context on that first call, because the lookup goes through its getContext.
 */
package com.meltavex.mobile.android.network.talk.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.meltavex.mobile.android.network.talk.TalkManager;

public final class SystemService
{
	private static AlarmManager alarmManager;
	private static ConnectivityManager connectivityManager;

	public static AlarmManager getAlarmManager()
	{
		if (alarmManager == null)
		{
			alarmManager = (AlarmManager) TalkManager.INSTANCE.getContext()
					.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}

	public static ConnectivityManager getConnectivityManager()
	{
		if (connectivityManager == null)
		{
			connectivityManager = (ConnectivityManager) TalkManager.INSTANCE
					.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}
}
