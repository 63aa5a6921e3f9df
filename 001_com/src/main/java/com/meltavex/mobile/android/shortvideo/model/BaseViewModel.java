/*
 * Holds a Bundle of settings plus the trigger that carries events out, as the base of the
 * short-video view models. Getters read the Bundle, with recording limits falling back to
 * defaults. Events leave either at once through invokeTrigger, which hands back the trigger's
 * result, or later on a given Handler through postTrigger; the other send and register methods
 * forward to these, and each does nothing when no trigger was given.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;
import android.os.Handler;

import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;
import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger.TwowaysTrigger;

public class BaseViewModel {

	/**
	 * The constructor overwrites this, so the Bundle created here is not kept.
	 */
	protected Bundle data = new Bundle();

	public BaseViewModel(Bundle b, Trigger t) {
		this.data = b;
		// The passed trigger must be a TwowaysTrigger or null; any other Trigger makes this cast
		// throw ClassCastException.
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

	/** Same as registerCallback. */
	public void registCallback(Trigger callback) {
		registerCallback(callback);
	}

	/** Same as invokeTrigger. */
	public Object dispatch(int eid, Object sender, Object param) {
		return invokeTrigger(eid, sender, param);
	}

	public Object handleEvent(int eid, Object sender, Object param) {
		return invokeTrigger(eid, sender, param);
	}

	/** Runs the trigger now; true when it answered Boolean.TRUE. */
	public boolean sendEvent(int eid, Object sender, Object param) {
		return Boolean.TRUE.equals(invokeTrigger(eid, sender, param));
	}

	/** Same as postTrigger. */
	public void postEvent(int eid, Object sender, Object param, Handler h) {
		postTrigger(eid, sender, param, h);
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
		// h must not be null; the trigger runs on the Handler's thread and its result is dropped.
		h.post(new Runnable() {
			@Override
			public void run() {
				trigger.invoke(eid, sender, param);
			}
		});
	}

	public TwowaysTrigger trigger;

	public long getMaxRecordingMs() {
		// 300000 ms, five minutes, when MaxRecordingMS is absent; the minimum below defaults to
		// 2000 ms.
		return data.getLong("MaxRecordingMS", 300000L);
	}

	public long getMinRecordingMs() {
		return data.getLong("MinRecordingMS", 2000L);
	}

	/** Same as getMaxRecordingMs / getMinRecordingMs. */
	public long getMaxDuration() {
		return getMaxRecordingMs();
	}

	public long getMinDuration() {
		return getMinRecordingMs();
	}

	public long getMaxRecordTime() {
		return getMaxRecordingMs();
	}

	public long getMinRecordTime() {
		return getMinRecordingMs();
	}



}
