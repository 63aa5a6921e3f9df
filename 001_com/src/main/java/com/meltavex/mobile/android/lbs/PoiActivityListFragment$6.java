/*
 * Click listener whose handler does nothing; the fragment hands it out through
 * createEmptyClickListener.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

class PoiActivityListFragment$6 implements View.OnClickListener {
    private PoiActivityListFragment fragment;

    PoiActivityListFragment$6(PoiActivityListFragment poiActivityListFragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
