/*
 * Schedules activity reminders with AlarmManager and records them in the renrenCalendar shared
 * preferences. schedule rejects times not in the future, sets an RTC_WAKEUP alarm whose broadcast
 * carries the CalendarData, and stores data.toString() under buildKey. CalendarReciever deletes
 * that entry when the alarm fires, and remove2 deletes it on request. One instance is shared
 * through getInstance.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;

public class RenCalendar {
	public static final String PREFS_NAME = "renrenCalendar";
	private static RenCalendar instance;
	public static String buildKey(CalendarData cd) {
		// The two ids are written back to back: groupId 12 and activityId 34 give "1234". The
		// receiver and remove2 find the entry only through this same function.
		String key = "" + cd.groupId + cd.activityId;
		return key;

	}

	public static synchronized RenCalendar getInstance() {
		if (instance == null) {
			instance = new RenCalendar();
		}
		return instance;
	}

	/**
	 * 
	 * @param data
	 * @return 是否schedule成功
	 */
	public boolean schedule(CalendarData data) {
		//过期了！
		if(data.time<=System.currentTimeMillis()){
			return false;
		}
		AlarmManager am = (AlarmManager) RenrenApplication
				.getContext().getSystemService(
						Service.ALARM_SERVICE);
		Intent intent = new Intent("com.meltavex.mobile.android.AlARM");
		intent.putExtra("calendarData", data);
		// The request code is derived from the group and activity ids, so FLAG_CANCEL_CURRENT only
		// replaces an earlier pending alarm broadcast for the same activity.
		PendingIntent sender = PendingIntent.getBroadcast(
				RenrenApplication.getContext(),
				(data.groupId + ":" + data.activityId).hashCode(), intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		am.set(AlarmManager.RTC_WAKEUP, data.time,
				sender);

		SharedPreferences sp = RenrenApplication
				.getContext().getSharedPreferences(
						PREFS_NAME, 0);
		sp.edit()
				.putString(buildKey(data), data.toString()).commit();
		return true;

	}
	/**
	 * 删除schedule 
	 */
	public boolean remove2(CalendarData cd) {
		SharedPreferences sp = RenrenApplication
				.getContext().getSharedPreferences(PREFS_NAME, 0);

		if (sp.contains(buildKey(cd))) {
			sp.edit().remove(buildKey(cd)).commit();
		}
		// Returns true whether or not an entry existed.
		return true;

	}

}
