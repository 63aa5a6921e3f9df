/*
 * Receives the alarm broadcast set up by RenCalendar.schedule and clears its stored record. For
 * the matching action it takes the CalendarData extra and builds the same key RenCalendar uses. If
 * shared preferences still hold that key, it parses the stored line and removes the entry, so the
 * fired reminder no longer counts as stored. Any other action is ignored.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.utils.Logger;

public class CalendarReciever extends BroadcastReceiver{
	private NotificationHelper notificationHelper;
	private Logger<CalendarReciever> logger = new Logger<>(this);
	@Override
	public void onReceive(Context context, Intent intent) {
		logger.debug("onReceive " + intent);
		logger.debug("onReceive ----->>>>>  " + intent.getStringExtra("test"));
		if ("com.meltavex.mobile.android.AlARM".equals(intent.getAction())) {
			CalendarData data = intent.getParcelableExtra("calendarData");
			SharedPreferences sp = RenrenApplication
					.getContext().getSharedPreferences(
							RenCalendar.PREFS_NAME, 0);
			logger.debug("onReceive " + data.name);
			logger.debug("onReceive groupid " + data.groupId);
			String key = RenCalendar.buildKey(data);
			if (sp.contains(key)) {
				String string = sp.getString(key, "");
				CalendarData cd = new CalendarData();
				cd.parse(string);
				sp.edit().remove(key)
				.commit();
			}
		}

	}

}
