/*
 * Receives the outcome of a locate started by PoiTopicListFragment.requestLocation. On success it
 * stores the position on the fragment and then loads the list. The load uses the type and flags
 * captured at construction, plus the locator's own flag as isLocationAvailable. Start, failure and
 * cancel start no load.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.utils.json.JsonObject;

class LocateCallback implements BaseLocationImpl$LocateStatusListener {
    private PoiTopicListFragment fragment;
    private int type;
    private String keyword;
    private int pageNumber;
    private boolean flagA;
    private boolean flagB;

    LocateCallback(PoiTopicListFragment f, int type, String keyword, int pageNumber, boolean flagA, boolean flagB) {
        this.fragment = f;
        this.type = type;
        this.keyword = keyword;
        this.pageNumber = pageNumber;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateSuccess(long latitude, long longitude, JsonObject jsonObject, int locateType, boolean flag, boolean isGooglePlay) {
        this.fragment.updateLocation(latitude, longitude, jsonObject, locateType, isGooglePlay);
        this.fragment.loadTopics(this.type, this.flagA, this.flagB, flag);
    }

    @Override
    public final void onLocateFailed() {
    }

    @Override
    public final void onLocateCanceled() {
    }
}
