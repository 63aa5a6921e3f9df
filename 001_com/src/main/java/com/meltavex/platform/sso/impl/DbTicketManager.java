/*
 * Session manager that keeps a ticket string and its creation time in SharedPreferences under
 * PREF_NAME. A single instance is created lazily and reads the stored values in its constructor.
 * Only the string-based setters persist anything, through storeTicket and saveToPrefs. getTicket
 * and getUserBasic return null here.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;

/**
 * ticket值及创建时间存储于SharedPreferences中
 */
public class DbTicketManager implements IAppSessionManager {

	private static DbTicketManager access_Manager;

	private Context context;

	private Long createTime;

	private String ticketValue;

	private void checkContext() {
		if (context == null) {
			Log.e(PREF_NAME, "Context不能为null");
			throw new RuntimeException("Context不能为null");
		}
	}

	/**
	 * The Context from the first call is kept; Contexts passed on later calls are ignored.
	 */
	public static DbTicketManager getInstance(Context context) {
		if (access_Manager == null) {
			access_Manager = new DbTicketManager(context);
		}
		return access_Manager;
	}

	private DbTicketManager(Context context) {
		this.context = context;
		loadFromPrefs();
	}

	private void loadFromPrefs() {
		// Load any relevant preferences from prefs.
		checkContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// When nothing is stored, the ticket is "" and the creation time is -1.
		this.ticketValue = sharedPreferences.getString(PREF_KEY_TICKET, "");
		this.createTime = sharedPreferences
				.getLong(PREF_KEY_CREATE_TIME, -1l);
	}

	/**
	 * Save session data to a cache.
	 */
	private void saveToPrefs() {
		checkContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (ticketValue != null) {
			editor.putString(PREF_KEY_TICKET, ticketValue);
			editor.putLong(PREF_KEY_CREATE_TIME, createTime);
		} else {
			clearSession();
		}
		editor.commit();
	}

	@Override
	public void clearSession() {
		checkContext();

		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.remove(PREF_KEY_TICKET);
		editor.remove(PREF_KEY_CREATE_TIME);
		editor.commit();
		// Resets the in-memory copy too, so isValid returns false right after a clear.
		this.ticketValue = "";
		this.createTime = -1l;
	}

	/**
	 * 保存非空的ticket值及创建时间
	 */
	private void storeTicket(String ticket, boolean saveToPrefs,
			long createTime) {
		// A null or empty ticket is ignored completely, and the previous value and time remain.
		if (ticket != null && ticket.length() >= 1) {
			this.ticketValue = ticket;
			this.createTime = createTime;
			if (saveToPrefs) {
				saveToPrefs();
			} else {
				clearSession();
			}
		}
	}

	/**
	 * 获取ticket值，未加载时从本地读取
	 */
	@Override
	public String getTicketValue() {
		if (ticketValue == null) {
			loadFromPrefs();
		}
		return ticketValue;
	}

	@Override
	public long getTicketCreateTime() {
		return createTime;
	}
 
	@Override
	public boolean isValid() {
		// The window is 30 days, or 2,592,000,000 ms. A ticket created 10 days ago (864,000,000
		// ms) is valid. A creation time of -1 makes the difference larger than the window, so the
		// result is false.
		return System.currentTimeMillis() - createTime < TICKET_VALID_MILLIS;
	}

	@Override
	public void setTicketValue(String ticket, long createTime) {
		// Both setters persist in the same way through storeTicket.
		storeTicket(ticket, true, createTime);
	}

	@Override
	public void setTicketValueCompat(String ticket, long createTime) {
		storeTicket(ticket, true, createTime);
	}

	@Override
	public UserBasic getUserBasic() {
		return null;
	}

	@Override
	public void saveUserBasic(UserBasic currentName) {
		
	}

	@Override
	public void saveTicket(Ticket ticket) {
		
	}

	@Override
	public Ticket getTicket() {
		return null;
	}

	@Override
	public void setTicket(Ticket ticket) {
		
	}
}
