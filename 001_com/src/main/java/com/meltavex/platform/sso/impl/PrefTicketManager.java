/*
 * Session manager that keeps a Ticket and a UserBasic as hex-serialised objects in
 * SharedPreferences under PREF_NAME. The ticket goes under PREF_KEY_TICKET and the user under
 * UserBasic's class name. The single instance loads the ticket in its constructor and loads the
 * user only on the first getUserBasic call. All ticket setters go through storeTicket, which
 * builds a fresh Ticket and writes it with persistTicket. clearSession wipes both the memory
 * copies and both keys.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.util.Serializer;

import java.io.IOException;

/**
 * 数据存储于SharePref中
 */
public class PrefTicketManager implements IAppSessionManager {

	private static PrefTicketManager access_Manager;

	private Context context;
	
	private UserBasic userBasic;
	
	private Ticket ticket;

	private void checkContext() {
		if (context == null) {
			Log.e(PREF_NAME, "Context不能为null");
			throw new RuntimeException("Context不能为null");
		}
	}

	public static PrefTicketManager getInstance(Context context) {
		if (access_Manager == null) {
			access_Manager = new PrefTicketManager(context);
		}
		return access_Manager;
	}

	/**
	 * A missing key reads as "". Any exception while deserialising is printed and null is
	 * returned.
	 */
	private Object readSerialized(String key) {
		checkContext();
		Object entity = null;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		String strRead = sharedPreferences.getString(key, "");

		try {
			entity = Serializer.deserializeHex(strRead);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 加载本地sharepref里保存的ticket
	 */
	private void loadTicket() {
		checkContext();
		// Load any relevant preferences from prefs.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE); 
		// read serialized
		String strRead = sharedPreferences.getString(PREF_KEY_TICKET, "");
		try { 
			// A failed read or cast is only printed; the ticket then keeps its previous value,
			// which is null during construction.
			ticket = (Ticket) Serializer.deserializeHex(strRead); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveObject(String key, Object object) {
		checkContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// write serialized object
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The object is written only while a ticket is held in memory; otherwise the whole session
		// is cleared. So saveUserBasic persists only after a ticket has been stored.
		if (ticket != null) {
			String strWrite = null;
			try {
				strWrite = Serializer.serializeToHex(object);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If serialisation failed, strWrite is null, and putString with null removes the key.
			editor.putString(key, strWrite);
		} else {
			clearSession();
		}
		editor.commit();
	}

	private void persistTicket() {
		checkContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// write serialized object
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (ticket != null) {
			String strWrite = null;
			try {
				strWrite = Serializer.serializeToHex(ticket);
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(PREF_KEY_TICKET, strWrite);
		} else {
			clearSession();
		}
		editor.commit();
	}

	/**
	 * 由非空的ticket值及创建时间生成Ticket并保存
	 */
	private void storeTicket(String ticketValue, boolean saveToPrefs,
			long createTime) {
		// A null or empty value is ignored, and the current ticket stays in place.
		if (ticketValue != null && ticketValue.length() >= 1) {
			Ticket ticket = new Ticket();
			ticket.setTicket(ticketValue);
			ticket.setCreateTime(createTime);
			this.ticket = ticket;
			if (saveToPrefs) {
				persistTicket();
			} else {
				clearSession();
			}
		}
	}

	@Override
	public String getTicketValue() {
		if(ticket == null){
			loadTicket();
		}
		// Null when nothing is stored or the stored value could not be read.
		return ticket == null ? null : ticket.getTicket();
	}

	@Override
	public void saveTicket(Ticket ticket) {
		if(ticket!=null){
			setTicketValueCompat(ticket.getTicket(), ticket.getCreateTime());
		}
	}
 
	
	@Override
	public void saveUserBasic(UserBasic userBasic) {
		// Set in memory before the write, so getUserBasic returns it even when the write is
		// skipped.
		this.userBasic = userBasic;
		saveObject(UserBasic.class.getName(), userBasic);
	}

	@Override
	public UserBasic getUserBasic() {
		if(userBasic == null){
			userBasic = (UserBasic) readSerialized(UserBasic.class.getName());
		}
		return userBasic;
	 
	}

	@Override
	public void clearSession() {
		checkContext(); 
		this.ticket = null;
		this.userBasic = null;
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE).edit();
		// Removes both the ticket and the user entries in one commit.
		editor.remove(PREF_KEY_TICKET); 
		editor.remove(UserBasic.class.getName());
		editor.commit();
	}

	@Override
	public long getTicketCreateTime() { 
		// Returns 0 when there is no ticket.
		return ticket == null ? 0 : ticket.getCreateTime();
	}
 

	@Override
	public void setTicketValue(String ticketValue, long createTime) {
		storeTicket(ticketValue, true, createTime);
	}

	@Override
	public void setTicketValueCompat(String ticketValue, long createTime) {
		storeTicket(ticketValue, true, createTime);
	}

	@Override
	public boolean isValid() {
		long curTime = System.currentTimeMillis();
		// For example, a ticket created 31 days ago gives 2,678,400,000 ms, which is not below
		// 2,592,000,000, so the result is false. A missing ticket is also invalid.
		return ticket!=null
				&&(curTime - ticket.getCreateTime() < TICKET_VALID_MILLIS);
	}
	
	@Override
	public Ticket getTicket() {
		return ticket;
	}
	
	@Override
	public void setTicket(Ticket ticket) {
		// Only the value and creation time are copied into a new Ticket; the caller's object is
		// not kept.
		storeTicket(ticket.getTicket(), true, ticket.getCreateTime());
	}
	
	private PrefTicketManager(Context context) {
		this.context = context;
		// Loaded eagerly so that isValid and getTicket, which never load on their own, see the
		// stored ticket.
		loadTicket();
	}
 

}
