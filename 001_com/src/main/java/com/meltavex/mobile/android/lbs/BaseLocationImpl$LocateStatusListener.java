package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Callbacks of one BaseLocationImpl locate. Coordinates are degrees times 1e6. Every method has a
 * default empty body: a listener overrides the steps it needs, under any of the names each step
 * goes by (BaseLocationImpl calls them all).
 */
public interface BaseLocationImpl$LocateStatusListener {

    // ---- start ----
    default void onLocateStart() {
    }

    default void onLocateStarted() {
    }

    default void onStart() {
    }

    // ---- a fix ----
    /**
     * @param locationJson the fix as sent to the server ("gps_location", "lat_gps", ...)
     * @param locateType   where the fix came from, see BaseLocationImpl.LOCATE_TYPE_*
     * @param fromCache    true when the fix is the stored one, not a new locate
     * @param needDeflect  true when the coordinates still need the map offset
     */
    default void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType,
            boolean fromCache, boolean needDeflect) {
    }

    /** the same fix, under another name */
    default void onLocateSucceeded(long latitude, long longitude, JsonObject locationJson, int locateType,
            boolean fromCache, boolean needDeflect) {
    }

    /** the same fix; located is true, locationChanged tells it differs from the last one */
    default void onLocated(long latitude, long longitude, JsonObject locationJson, int locateType,
            boolean located, boolean locationChanged) {
    }

    default void onLocateFinish(long latitude, long longitude, JsonObject locationJson, int locateType,
            boolean fromCache, boolean needDeflect) {
    }

    // ---- no fix ----
    default void onLocateFail() {
    }

    default void onLocateFailed() {
    }

    default void onFailed() {
    }

    // ---- cancelled ----
    default void onLocateCancel() {
    }

    default void onLocateCanceled() {
    }

    default void onLocateCancelled() {
    }

    default void onCanceled() {
    }

    // ---- after any outcome ----
    default void onLocateFinished() {
    }

    default void onLocateEnd() {
    }
}
