/*
 * Location listener that, after a successful locate, stores the new position on the fragment. It
 * then calls loadPoiPage with a request code chosen from the fragment's last error code. Its
 * start, failure and cancel callbacks do nothing.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiListFragment$17 implements BaseLocationImpl$LocateStatusListener {
    private PoiListFragment fragment;

    PoiListFragment$17(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType, boolean refresh, boolean needDeflect) {
        this.fragment.setLocationData(latitude, longitude, locationJson, locateType, needDeflect);
        // Map the previous error code to the request type used for the reload
        if (this.fragment.errorCode == 383) {
            PoiListFragment.loadPoiPage(this.fragment, false, null, refresh, 411);
        } else if (this.fragment.errorCode != 10107 && this.fragment.errorCode != 391) {
            if (this.fragment.errorCode == 622) {
                PoiListFragment.loadPoiPage(this.fragment, false, null, refresh, 622);
            } else {
                PoiListFragment.loadPoiPage(this.fragment, false, null, refresh, 390);
            }
        } else {
            PoiListFragment.loadPoiPage(this.fragment, false, null, refresh, 410);
        }
    }

    @Override
    public final void onLocateFail() {
    }

    @Override
    public final void onLocateCancel() {
    }
}
