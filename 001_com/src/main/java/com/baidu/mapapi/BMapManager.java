/*
 * Keeps one engine object created by init and a static flag c that start sets and stop clears.
 * Calls go init, then start; start returns false until init has succeeded. destroy stops first if
 * c is set, closes and clears the static Mj.f if present, then uninitialises and drops the engine
 * so init can run again.
 */
package com.baidu.mapapi;

import android.content.Context;

import java.io.IOException;

public class BMapManager {
	static Context b;
	static boolean c = false;

	Mj a = null;

	public BMapManager(Context appContext) {
		BMapManager.b = appContext;
	}

	private Mj getMj() {
		return this.a;
	}

	public void destroy() {
		if (c) {
			stop();
		}
		c = false;
		if (a != null) {
			if (Mj.f != null) {
				try {
					Mj.f.close();
					Mj.f = null;
				} catch (IOException e) {
					e.getMessage();
					Mj.f = null;
				}
			}
			a.UnInitMapApiEngine();
			a = null;
		}
	}

	public MKLocationManager getLocationManager() {
		return Mj.b;
	}

	public boolean init(final String key, final MKGeneralListener listener)
	{
		if (key == null) {
			return false;
		}

		// c is cleared even when init then returns false because an engine already exists.
		c = false;
		if (getMj() == null) {
			a = new Mj(this, b);

			if (!a.a(key, listener))
			{
				// Dropping the rejected engine lets a later init call try again with another key.
				a = null;
				return false;
			}
			if (Mj.b.a(this))
			{
				Mj.b.b();
			}
			d.a(b);
			s.a().a(b);
			return true;
		}

		return false;
	}

	public boolean start() {
		if (c) {
			return true;
		}
		if (a == null) {
			return false;
		}
		if (a.a()) {
			c = true;
			return true;
		} else {
			return false;
		}
	}

	public boolean stop() {
		if (!c) {
			return true;
		}
		if (a == null) {
			return false;
		}
		if (a.b()) {
			c = false;
			return true;
		} else {
			return false;
		}
	}
}
