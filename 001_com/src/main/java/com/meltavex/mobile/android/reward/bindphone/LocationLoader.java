/*
 * Obtains one location fix on a LockThread worker. startLoad spawns the thread, and its compute
 * asks the provider to locate, then blocks on a private lock until a callback sets finished. On a
 * successful locate, the first usable coordinate pair is kept. If no pair passes, the raw locate
 * JSON goes to a server lookup, and that reply ends the wait. One LocationResult collects the
 * outcome, and compute returns it.
 */
package com.meltavex.mobile.android.reward.bindphone;

import android.util.Pair;

import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class LocationLoader extends LockThread implements BaseLocationImpl$LocateStatusListener, INetResponse {

    private BaseLocationImpl mLocation = null;
    private Object lock = new Object();
    /**
     * Never reset, so a second compute on the same instance returns at once with the earlier
     * result.
     */
    private boolean finished = false;

    private LocationResult locationResult = new LocationResult();

    public LocationLoader(BaseLocationImpl impl) {
        mLocation = impl;
    }

    /** Starts the wait for a location on its own thread. */
    public void startLoad() {
        start();
    }


    /**
     * Takes the first element of the array under key and parses its two string fields with
     * Long.valueOf, which throws NumberFormatException on a non-integer string. Returns null when
     * the array is null or empty.
     */
    private static Pair<Long, Long> parseLocation(JsonObject info, String key,
                                                  String latKey, String lonKey) {
        JsonArray array = info.getJsonArray(key);
        if (array != null && array.size() != 0) {
            JsonObject[] objects = new JsonObject[array.size()];
            array.copyInto(objects);
            JsonObject jsonObject = objects[0];
            long latitude = Long.valueOf(jsonObject.getString(latKey));
            long longitude = Long.valueOf(jsonObject.getString(lonKey));
            return new Pair<>(latitude, longitude);
        }
        return null;
    }

    /**
     * Wait for location loaded or error.
     */
    private LocationResult waitForLocation() {
        // The listener is registered before the lock is taken, so a callback may finish first;
        // because the loop checks finished, that early notify is not lost.
        mLocation.startLocate(false, this);
        synchronized (lock) {
            try {
                while (!finished) {
                    lock.wait();
                }
                // wait for call back and loading net.
            } catch (InterruptedException e) {

            }
        }
        // An interrupt ends the wait early and returns the result as it stands, with success
        // possibly still false.
        return locationResult;
    }

    /**
     * A value of 255000000 in either coordinate counts as failure and leaves the previous latitude
     * and longitude in place.
     */
    private boolean setLocation(long latitude, long longitude) {
        if (latitude == 255000000 || longitude == 255000000) {
            locationResult.success = false;
        } else {
            locationResult.latitude = latitude;
            locationResult.longitude = longitude;
            locationResult.success = true;
        }
        return locationResult.success;
    }

    @Override
    public final void onLocateSuccess(long latitude, long longitude, JsonObject object, int locateType, boolean fromCache, boolean forceLoadBS) {
        // Candidates in priority order are the GPS entry, the network entry, then the coordinates
        // passed to this callback; the first one setLocation accepts wins. Example: with no GPS
        // array and a network entry of 30500000 and 255000000, the network pair fails and the
        // callback's own pair is tried.
        ArrayList<Pair<Long, Long>> list = new ArrayList<>(3);
        Pair<Long, Long> temp = parseLocation(object, "gps_location", "gps_lat", "gps_lon");
        if (temp != null) {
            list.add(temp);
        }
        temp = parseLocation(object, "network_location", "network_lat", "network_lon");
        if (temp != null) {
            list.add(temp);
        }
        list.add(new Pair<Long, Long>(latitude, longitude));

        for (Pair<Long, Long> pair : list) {
            if (setLocation(pair.first, pair.second)) {
                break;
            }
        }

        if (!locationResult.success) {
            // No candidate passed, so finished stays false and the server reply, handled in
            // response, ends the wait.
            ServiceProvider.location(object.toJsonString(), this);
        } else {
            synchronized (lock) {
                finished = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Failure and cancel end the wait without touching the result, so success stays false unless
     * something set it earlier.
     */
    @Override
    public final void onLocateFailed() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }

    @Override
    public final void onLocateCanceled() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }

    @Override
    public final void onLocateStart() {

    }

    @Override
    public final Object compute(Object object) {
        return waitForLocation();
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        Pair<Boolean, JsonObject> pair = Methods.noError(jsonValue);
        // success
        if (pair.first && pair.second != null) {
            // get result
            locationResult.success = true;
            // Server degrees are scaled by one million and truncated to long, so 30.5 becomes
            // 30500000; setLocation can still turn success back to false.
            setLocation((long) (pair.second.getNumDouble("latitude") * 1000000)
                    , (long) (pair.second.getNumDouble("longitude") * 1000000));
        } else {
            locationResult.success = false;
        }
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }
}
