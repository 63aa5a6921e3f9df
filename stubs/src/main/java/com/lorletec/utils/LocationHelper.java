// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad is
// fetched here. Keeps the device's last known position for the ad requests (UrlBuilder); update()
// reads it again.
package com.lorletec.utils;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
    static volatile Location last;
    static volatile Context context;

    private LocationHelper() {
    }

    /** Sets the context the position is read with. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void update() {
        Context c = context;
        if (c == null) {
            return;
        }
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                return; // no location permission: the requests go without a position
            }
        }
        if (best != null) {
            last = best;
        }
    }
}
