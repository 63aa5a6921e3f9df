/*
 * Listener for a locate started by the dialog. A success copies the GPS coordinates, locate info
 * and deflection values into the dialog's fields and then asks the server for nearby places. A
 * failure posts state 2, and start and cancel events change nothing.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.utils.json.JsonObject;

class CommonDialogForShare$12 implements BaseLocationImpl$LocateStatusListener {
    private CommonDialogForShare share;

    CommonDialogForShare$12(CommonDialogForShare share) {
        this.share = share;
    }

    @Override // com.meltavex.mobile.android.lbs.BaseLocationImpl.LocateStatusListener
    public final void onLocateSuccess(long latGps, long lonGps, JsonObject locateInfo, int needDeflect, boolean needWait, boolean deflected) {
        share.latGps = latGps;
        share.lonGps = lonGps;
        share.poiInfo = locateInfo;
        share.needDeflect = needDeflect;
        share.coordDeflected = deflected;
        // requestPoiList reads the fields written just above, so they must be set before this
        // call; needWait becomes the locator's POI-requested flag.
        share.requestPoiList(needWait);
    }

    @Override // com.meltavex.mobile.android.lbs.BaseLocationImpl.LocateStatusListener
    public final void onLocateFailed() {
        share.updatePoiState(2);
    }

    @Override // com.meltavex.mobile.android.lbs.BaseLocationImpl.LocateStatusListener
    public final void onLocateStart() {
    }

    @Override // com.meltavex.mobile.android.lbs.BaseLocationImpl.LocateStatusListener
    public final void onLocateCancel() {
    }
}
