/*
 * Location callback built by locateThenLoad with the list type and flags to use once a fix
 * arrives. Cancel, start and failure do nothing, so a failed locate starts no request.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiActivityListFragment$2 implements BaseLocationImpl$LocateStatusListener {
    private PoiActivityListFragment fragment;
    private int type;
    private boolean refresh;
    private boolean loadMore;

    PoiActivityListFragment$2(PoiActivityListFragment poiActivityListFragment, int type, boolean refresh, boolean loadMore) {
        this.fragment = poiActivityListFragment;
        this.type = type;
        this.refresh = refresh;
        this.loadMore = loadMore;
    }

    @Override
    public final void onCanceled() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onLocated(long lat, long lon, JsonObject locationJson, int htf, boolean located, boolean locationChanged) {
        // The position is stored first because the request built in loadActivities sends latitude,
        // longitude and htf.
        this.fragment.setLocation(lat, lon, locationJson, htf, locationChanged);
        this.fragment.loadActivities(this.type, this.refresh, this.loadMore, located);
        // needLocate starts true and is cleared after the first fix that sees it, so later fixes
        // skip the gallery request unless it is set again.
        if (this.fragment.needLocate) {
            this.fragment.loadNextPage(this.refresh, this.loadMore, located);
            this.fragment.needLocate = false;
        }
    }
}
