// Stand-in for the AMap location SDK (com.amap.api.location, not served by Maven Central): reports
// the location a test set with setTestLocation, else the system setting "amap.location"
// ("lat,lng"), else the device's last known position (android.location.LocationManager), with the
// address parts from android.location.Geocoder when asked; when none is known it reports error 12.
// Locates once or every interval until stopped, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static AMapLocation testLocation;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable locateTask = new Runnable() {
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Notes that the privacy notice was shown (and whether it mentions locating). */
    public static void t(Context context, boolean shown, boolean contains) {
        privacyShown = shown && contains;
    }

    /** Notes whether the user agreed to the privacy notice. */
    public static void s(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    /** For tests: the location every client reports from now on; null to use the device's. */
    public static synchronized void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    /** Sets the listener. */
    public void k(AMapLocationListener l) {
        listener = l;
    }

    /** Sets the option. */
    public void l(AMapLocationClientOption o) {
        option = o == null ? new AMapLocationClientOption() : o;
    }

    /** Starts locating. */
    public void o() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    /** Stops locating. */
    public void q() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    /** Stops and lets go of the listener. */
    public void h() {
        q();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    AMapLocation locate() {
        synchronized (AMapLocationClient.class) {
            if (testLocation != null) {
                return testLocation;
            }
        }
        double[] latLng = fromSetting();
        if (latLng == null) {
            latLng = lastKnown();
        }
        if (latLng == null) {
            return AMapLocation.failure("no location source has a position");
        }
        AMapLocation result = new AMapLocation(latLng[0], latLng[1]);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latLng[0], latLng[1], 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    result.setAddressParts(a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getPostalCode(),
                            a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (IOException e) {
                // the address service is unreachable: the location goes out without its address
                result.setAddressParts(null, null, null, null, null);
            }
        }
        return result;
    }

    private static double[] fromSetting() {
        String value = System.getProperty("amap.location");
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("amap.location must be \"lat,lng\": " + value);
        }
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private double[] lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                return null; // no location permission: nothing is known
            } catch (IllegalArgumentException e) {
                // the device has no such provider
            }
        }
        return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
    }
}
