package com.meltavex.mobile.android.lbs;

import android.content.Context;

import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The location helper of the LBS pages: runs a locate on the map SDK (BDMapLocationImpl), keeps
 * the last fix (degrees times 1e6, 255000000 for none) and the page's locate state flags, and
 * reports to a LocateStatusListener.
 */
public class BaseLocationImpl {

    public static final long INVALID = 255000000L;
    /** the fix came from the device (gps/network) */
    public static final int LOCATE_TYPE_DEVICE = 1;
    /** the fix is the one stored from an earlier locate */
    public static final int LOCATE_TYPE_CACHE = 2;

    private final Context context;
    private final BDMapLocationImpl locator;
    private final byte[] lock = new byte[0];

    private boolean enabled = true;
    private boolean showDialog = false;
    private boolean needAddress = false;
    private boolean useCache = true;
    private boolean openGps = true;
    private boolean needWait = false;
    private boolean continuous = false;
    private boolean autoStop = false;

    private boolean started = false;
    private boolean stopped = false;
    private boolean locating = false;
    private boolean cancelled = false;
    private boolean refreshing = false;
    private boolean retryEnabled = true;
    private boolean locateStarted = false;
    private boolean locateFinished = false;
    private boolean locateSucceeded = false;
    private boolean needRelocate = false;
    private boolean forcePlaceData = false;
    private boolean activityListState = false;
    private int locateCount = 0;
    private int updateInterval = 0;
    private int state = 0;
    private boolean loading = false;
    private boolean firstLocate = true;
    private boolean locateFailed = false;
    private boolean relocating = false;

    private long latitude = INVALID;
    private long longitude = INVALID;
    private JsonObject locationJson;
    private boolean locationStored = false;
    private int needDeflect = 0;
    private boolean forceRefresh = false;
    private boolean poiRequested = false;

    public BaseLocationImpl(Context context) {
        this.context = context;
        this.locator = new BDMapLocationImpl(context);
    }

    // ---------------- setup ----------------

    /** clears the state of the last locate */
    public void init() {
        synchronized (lock) {
            locating = false;
            cancelled = false;
            locateStarted = false;
            locateFinished = false;
            locateSucceeded = false;
        }
        locator.init();
    }

    /** @param openGps use gps as well as the network; @param needWait wait for a fresh fix */
    public void configure(boolean openGps, boolean needWait) {
        this.openGps = openGps;
        this.needWait = needWait;
        locator.setLocateOptions(openGps, needWait);
    }

    public void setup(boolean openGps, boolean needAddress) {
        configure(openGps, false);
        setNeedAddress(needAddress);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        locator.setLocateEnabled(enabled);
    }

    /** @param continuous keep locating after the first fix instead of stopping */
    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
        locator.setAutoLocate(continuous);
    }

    /** @param autoStop stop the locator once a locate has succeeded, even when continuous */
    public void setAutoStop(boolean autoStop) {
        this.autoStop = autoStop;
    }

    public void setLocateOnce(boolean once) {
        setContinuous(!once);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /** Same as setShowDialog: whether a failed locate may show its error dialog. */
    public void setShowErrorDialog(boolean showErrorDialog) {
        setShowDialog(showErrorDialog);
    }

    /** @param useCache a stored fix may answer; @param needWait wait for a fresh fix */
    public void setCacheOptions(boolean useCache, boolean needWait) {
        setUseCache(useCache);
        setNeedWait(needWait);
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        locator.setNeedAddress(needAddress);
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
        locator.setUseCache(useCache);
    }

    /** @param openGps use gps as well as the network; @param needWait wait for a fresh fix */
    public void setLocateOptions(boolean openGps, boolean needWait) {
        configure(openGps, needWait);
    }

    public void setNeedWait(boolean needWait) {
        this.needWait = needWait;
        locator.setNeedWait(needWait);
    }

    /** @param seconds how long one locate may take */
    public void setLocateTimeout(int seconds) {
        locator.setTimeout(seconds * 1000);
    }

    /** false turns locating off: startLocate then reports a failure */
    public void setNeedLocate(boolean needLocate) {
        setEnabled(needLocate);
    }

    /** whether the page may prompt (e.g. to open the location settings) */
    public void setNeedPrompt(boolean needPrompt) {
        setShowDialog(needPrompt);
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void start() {
        started = true;
        stopped = false;
        locator.start();
    }

    public void stop() {
        started = false;
        stopped = true;
        stopLocate();
        locator.onStop();
    }

    // ---------------- locating ----------------

    /**
     * Locates and reports to listener. With useCache and a stored fix (and no forced refresh), the
     * stored fix is reported at once. A helper that is not enabled reports a failure.
     */
    public void startLocate(boolean useCache, final BaseLocationImpl$LocateStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (!enabled) {
            notifyFailed(listener);
            return;
        }
        if (useCache && this.useCache && locationStored && !forceRefresh) {
            synchronized (lock) {
                locateSucceeded = true;
                locateFinished = true;
            }
            notifySuccess(listener, LOCATE_TYPE_CACHE, true, false);
            return;
        }
        synchronized (lock) {
            locating = true;
            cancelled = false;
            locateStarted = true;
            locateFinished = false;
            locateSucceeded = false;
            locateCount++;
        }
        listener.onLocateStart();
        listener.onLocateStarted();
        listener.onStart();
        locator.locate(new BDMapLocationImpl.LocateStatusListener() {
            @Override
            public void onLocateStart() {
            }

            @Override
            public void onLocateEnd() {
            }

            @Override
            public void onLocateFailed(String msg) {
                boolean wasCancelled;
                synchronized (lock) {
                    locating = false;
                    locateFinished = true;
                    wasCancelled = cancelled;
                }
                if (wasCancelled) {
                    notifyCancelled(listener);
                } else {
                    notifyFailed(listener);
                }
            }

            @Override
            public void onLocateSuccess(double lat, double lon) {
                boolean wasCancelled;
                boolean changed = false;
                synchronized (lock) {
                    locating = false;
                    locateFinished = true;
                    wasCancelled = cancelled;
                    if (!wasCancelled) {
                        long newLat = (long) (lat * 1E6);
                        long newLon = (long) (lon * 1E6);
                        changed = newLat != latitude || newLon != longitude;
                        storeLocation(newLat, newLon);
                        locateSucceeded = true;
                    }
                }
                if (wasCancelled) {
                    notifyCancelled(listener);
                } else {
                    notifySuccess(listener, LOCATE_TYPE_DEVICE, false, changed);
                    if (autoStop) {
                        stop();
                    }
                }
            }
        });
    }

    public void requestLocation(boolean useCache, BaseLocationImpl$LocateStatusListener listener) {
        startLocate(useCache, listener);
    }

    public void locate(boolean useCache, BaseLocationImpl$LocateStatusListener listener) {
        startLocate(useCache, listener);
    }

    /** @param gps locate by gps as well; @param wait wait for a fresh fix */
    public void setLocateTypes(boolean gps, boolean wait) {
        configure(gps, wait);
    }

    /** marks the running locate cancelled: its result is reported as a cancel */
    public void stopLocate() {
        synchronized (lock) {
            if (locating) {
                cancelled = true;
            }
        }
    }

    private void storeLocation(long lat, long lon) {
        latitude = lat;
        longitude = lon;
        // the map SDK gives coordinates that are already offset
        needDeflect = 0;
        JsonObject json = new JsonObject();
        JsonArray gps = new JsonArray();
        JsonObject gpsItem = new JsonObject();
        gpsItem.put("gps_lat", String.valueOf(lat));
        gpsItem.put("gps_lon", String.valueOf(lon));
        gps.add(gpsItem);
        json.put("gps_location", gps);
        json.put("lat_gps", lat);
        json.put("lon_gps", lon);
        json.put("need2deflect", needDeflect);
        locationJson = json;
        locationStored = true;
    }

    private void notifySuccess(BaseLocationImpl$LocateStatusListener listener, int type, boolean fromCache,
            boolean changed) {
        boolean deflect = needDeflect == 1;
        listener.onLocateSuccess(latitude, longitude, locationJson, type, fromCache, deflect);
        listener.onLocateSucceeded(latitude, longitude, locationJson, type, fromCache, deflect);
        listener.onLocated(latitude, longitude, locationJson, type, true, changed);
        listener.onLocateFinish(latitude, longitude, locationJson, type, fromCache, deflect);
        notifyEnd(listener);
    }

    private static void notifyFailed(BaseLocationImpl$LocateStatusListener listener) {
        listener.onLocateFail();
        listener.onLocateFailed();
        listener.onFailed();
        notifyEnd(listener);
    }

    private static void notifyCancelled(BaseLocationImpl$LocateStatusListener listener) {
        listener.onLocateCancel();
        listener.onLocateCanceled();
        listener.onLocateCancelled();
        listener.onCanceled();
        notifyEnd(listener);
    }

    private static void notifyEnd(BaseLocationImpl$LocateStatusListener listener) {
        listener.onLocateFinished();
        listener.onLocateEnd();
    }

    // ---------------- results ----------------

    public JsonObject getLocationJson() {
        return locationJson;
    }

    public boolean isLocationStored() {
        return locationStored;
    }

    public int getNeedDeflect() {
        return needDeflect;
    }

    public int getNeed2deflect() {
        return getNeedDeflect();
    }

    /** a fix has been stored */
    public boolean hasResult() {
        return locationStored;
    }

    /** same as hasResult */
    public boolean hasLocation() {
        return hasResult();
    }

    public byte[] getLock() {
        return lock;
    }

    // ---------------- page state ----------------

    public void setLocating(boolean locating) {
        synchronized (lock) {
            this.locating = locating;
        }
    }

    /** stop() was called and the helper has not been started again */
    public boolean isStopped() {
        return stopped;
    }

    public boolean isLocating() {
        return locating;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public boolean isRetryAllowed() {
        return isRetryEnabled();
    }

    public void setRetryAllowed(boolean retryAllowed) {
        setRetryEnabled(retryAllowed);
    }

    /** a new locate may start: enabled and none running */
    public boolean canRequest() {
        return enabled && !locating;
    }

    public void setLocateStarted(boolean locateStarted) {
        this.locateStarted = locateStarted;
    }

    public boolean isLocateFinished() {
        return locateFinished;
    }

    public void setLocateFinished(boolean locateFinished) {
        this.locateFinished = locateFinished;
    }

    public boolean isLocateSucceeded() {
        return locateSucceeded;
    }

    public void setLocateSucceeded(boolean locateSucceeded) {
        this.locateSucceeded = locateSucceeded;
    }

    public void setLocateSuccess(boolean locateSuccess) {
        setLocateSucceeded(locateSuccess);
    }

    /** the last locate ended with a fix */
    public boolean isLocateValid() {
        return locateFinished && locateSucceeded;
    }

    public boolean isNeedRelocate() {
        return needRelocate;
    }

    public void setNeedRelocate(boolean needRelocate) {
        this.needRelocate = needRelocate;
    }

    public void setForcePlaceData(boolean forcePlaceData) {
        this.forcePlaceData = forcePlaceData;
    }

    public boolean isForcePlaceData() {
        return forcePlaceData;
    }

    public void setActivityListState(boolean activityListState) {
        this.activityListState = activityListState;
    }

    public boolean getActivityListState() {
        return activityListState;
    }

    public void setLocateCount(int locateCount) {
        this.locateCount = locateCount;
    }

    public int getLocateCount() {
        return locateCount;
    }

    /** seconds between two locates of a page that refreshes its place */
    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** a page load that waits on this locate is running */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /** the page holds a fix (set false to make the next load locate again) */
    public void setLocated(boolean located) {
        synchronized (lock) {
            locateSucceeded = located;
            if (located) {
                locateFinished = true;
            }
        }
    }

    public boolean isLocated() {
        return locateSucceeded;
    }

    public void setLocateFailed(boolean failed) {
        this.locateFailed = failed;
    }

    public boolean isLocateFailed() {
        return locateFailed;
    }

    public void setRelocating(boolean relocating) {
        this.relocating = relocating;
    }

    public boolean isRelocating() {
        return relocating;
    }

    /** the topic list's names: gps/wait options, the stored fix, first locate and retry flags */
    public void setLocateFlags(boolean openGps, boolean needWait) {
        configure(openGps, needWait);
    }

    public void setCacheEnabled(boolean useCache) {
        setUseCache(useCache);
    }

    public void setFirstLocate(boolean firstLocate) {
        this.firstLocate = firstLocate;
    }

    public boolean isFirstLocate() {
        return firstLocate;
    }

    public void setRetry(boolean retry) {
        setRetryEnabled(retry);
    }

    public boolean needRetry() {
        return isRetryEnabled();
    }

    public boolean isCanceled() {
        return isCancelled();
    }

    /** lifecycle names of the pages that own a helper: onCreate clears it, onStart/onStop start and stop it */
    public void onCreate() {
        init();
    }

    public void onStart() {
        start();
    }

    public void onStop() {
        stop();
    }

    /** @param openGps use gps as well as the network; @param needWait wait for a fresh fix */
    public void setLocationOptions(boolean openGps, boolean needWait) {
        configure(openGps, needWait);
    }

    /** false turns locating off (same as setEnabled) */
    public void setAutoLocate(boolean autoLocate) {
        setEnabled(autoLocate);
    }

    /** keep locating after the first fix (same as setContinuous) */
    public void setRepeatLocate(boolean repeat) {
        setContinuous(repeat);
    }

    /** a relocate was asked for (see setNeedRelocate) */
    public boolean shouldRelocate() {
        return needRelocate;
    }

    /** locating is on (see setNeedLocate) */
    public boolean isNeedLocate() {
        return enabled;
    }

    /** a failed load (e.g. an expired location) may locate again */
    public boolean canRelocate() {
        return enabled && retryEnabled;
    }

    /** clears the last locate and sets the locate options: gps as well, and whether the address is wanted */
    public void init(boolean openGps, boolean needAddress) {
        init();
        setup(openGps, needAddress);
        synchronized (lock) {
            loading = false;
            locateFailed = false;
            relocating = false;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    // ---------------- share dialog names ----------------

    /** whether a locate tip may show (same as setShowDialog) */
    public void setShowLocateTip(boolean showTip) {
        setShowDialog(showTip);
    }

    /** @param openGps use gps as well as the network; @param needWait wait for a fresh fix */
    public void setLocateMode(boolean openGps, boolean needWait) {
        configure(openGps, needWait);
    }

    /** true makes the next startLocate skip the stored fix */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    /** the page has asked for the poi list of the current fix */
    public void setPoiRequested(boolean poiRequested) {
        this.poiRequested = poiRequested;
    }

    public boolean isPoiRequested() {
        return poiRequested;
    }

    /** the stored fix is already offset by the map SDK (needs no deflect) */
    public boolean isDeflected() {
        return needDeflect == 0;
    }

    public boolean isUsingCache() {
        return useCache;
    }

    public byte[] getLocateLock() {
        return lock;
    }

    /** a fix is stored and both coordinates are set */
    public boolean hasValidLocation() {
        return locationStored && latitude != INVALID && longitude != INVALID;
    }

    /** the page's locate state (see setState) */
    public void setLocateStatus(int status) {
        setState(status);
    }

    /** false turns locating off (same as setEnabled) */
    public void setLocateEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
