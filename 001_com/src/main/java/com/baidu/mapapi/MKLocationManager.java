// Stand-in for the missing part of the Baidu map SDK (com.baidu.mapapi), whose BMapManager the app
// holds (so this class lives beside it in the app's sources): the map's location manager. Bound to
// one manager; while enabled it answers the device's last known position
// (android.location.LocationManager).
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class MKLocationManager {
	private final Context context;
	private BMapManager owner;
	private boolean enabled;

	MKLocationManager(Context context) {
		this.context = context;
	}

	/** Binds to the manager (null unbinds); true when it was bound to none before. */
	boolean a(BMapManager manager) {
		boolean wasFree = owner == null;
		owner = manager;
		return wasFree && manager != null;
	}

	/** Enables locating. */
	void b() {
		enabled = true;
	}

	/** Disables locating. */
	void c() {
		enabled = false;
	}

	/** The newest last known position of the device, or null when disabled or none is known. */
	public Location getLocationInfo() {
		if (!enabled) {
			return null;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		Location best = null;
		for (String provider : lm.getProviders(true)) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (SecurityException e) {
				return null;
			}
		}
		return best;
	}
}
