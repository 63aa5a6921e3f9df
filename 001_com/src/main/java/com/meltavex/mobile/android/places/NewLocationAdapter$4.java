/*
 * Handler for a click on the POI name. It opens the POI screen for that POI and then resets the
 * clicked view's background and focus.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

class NewLocationAdapter$4 implements View.OnClickListener {

    private String pid;

    private long lbsId;

    private long latitude;

    private long longitude;

    private String poiName;
    private View view;
    private NewLocationAdapter adapter;

    /**
     * Here latitude comes before longitude, the reverse of the other row handlers.
     * createPoiClickListener passes its values in this order.
     */
    NewLocationAdapter$4(NewLocationAdapter newLocationAdapter, String pid, long lbsId, long latitude, long longitude, String poiName, View view) {
        this.adapter = newLocationAdapter;
        this.pid = pid;
        this.lbsId = lbsId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiName = poiName;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PoiFragment.startPoi(this.adapter.activity, this.pid, this.lbsId, this.latitude, this.longitude, 0, this.poiName, 393);
        // view is the POI name TextView from the row, not the v that is clicked. Setting its
        // background to 0 removes any highlight color.
        this.view.setBackgroundColor(0);
        this.view.clearFocus();
    }
}
