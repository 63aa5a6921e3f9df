// Stand-in for the missing part of the Baidu map SDK (com.baidu.mapapi), whose BMapManager the app
// holds (so this class lives beside it in the app's sources): the map engine. It checks the key,
// answers the listener, keeps the engine's lock file open while it lives, and starts and stops the
// location manager.
package com.baidu.mapapi;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Mj {
	/** The engine's lock file, open while the engine lives. */
	static RandomAccessFile f;
	/** The location manager of the running engine. */
	static MKLocationManager b;

	private final BMapManager manager;
	private final Context context;
	private boolean started;

	Mj(BMapManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	/** Checks the key and sets the engine up; false (and the listener told) for a bad key. */
	boolean a(String key, MKGeneralListener listener) {
		if (key.trim().length() == 0) {
			if (listener != null) {
				listener.onGetPermissionState(300);
			}
			return false;
		}
		try {
			if (f == null) {
				f = new RandomAccessFile(new File(context.getCacheDir(), "bmap_engine.lock"), "rw");
			}
		} catch (IOException e) {
			if (listener != null) {
				listener.onGetNetworkState(2);
			}
			return false;
		}
		if (b == null) {
			b = new MKLocationManager(context);
		}
		if (listener != null) {
			listener.onGetPermissionState(0);
		}
		return true;
	}

	/** Starts the engine. */
	boolean a() {
		if (b == null) {
			return false;
		}
		started = true;
		b.b();
		return true;
	}

	/** Stops the engine. */
	boolean b() {
		if (!started) {
			return true;
		}
		started = false;
		if (b != null) {
			b.c();
		}
		return true;
	}

	void UnInitMapApiEngine() {
		b();
		if (b != null) {
			b.a(null);
		}
		b = null;
	}
}
