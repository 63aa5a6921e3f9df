package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;
import android.os.Handler;

import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;
import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger.TwowaysTrigger;

/**
 * Holds a Bundle of parameters plus an optional two-way trigger. Every getter reads the Bundle's
 * defaults when a key is missing.
 */
public class BaseViewModel {

	protected Bundle data = new Bundle();

	public BaseViewModel(Bundle b, Trigger t) {
		this.data = b;
		// t must be a TwowaysTrigger or null. Any other Trigger throws ClassCastException here.
		this.trigger = (TwowaysTrigger) t;
	}

	public int getInt(String key) {
		return data.getInt(key);
	}

	public Bundle getBundle(String key) {
		return data.getBundle(key);
	}

	public String getString(String key) {
		return data.getString(key);
	}

	public boolean getBoolean(String key) {
		return data.getBoolean(key);
	}

	public void registerCallback(Trigger callback) {
		if (trigger != null)
			trigger.registCallback(callback);
	}

	public Object invokeTrigger(int eid, Object sender, Object param) {
		if (trigger != null) {
			return trigger.invoke(eid, sender, param);
		}
		return null;
	}

	public void postTrigger(final int eid, final Object sender,
			final Object param, Handler h) {
		if (trigger == null)
			return;
		// The trigger runs later on h's thread. h must not be null whenever a trigger is set.
		h.post(new Runnable() {
			@Override
			public void run() {
				trigger.invoke(eid, sender, param);
			}
		});
	}

	public TwowaysTrigger trigger;

	public long getMaxRecordingMs() {
		// If the key is missing this is 300000 ms, which is 5 minutes. The minimum below defaults
		// to 2000 ms, or 2 s.
		return data.getLong("MaxRecordingMS", 300000L);
	}

	public long getMinRecordingMs() {
		return data.getLong("MinRecordingMS", 2000L);
	}



}
