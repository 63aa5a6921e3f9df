package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.utils.json.JsonObject;

class CommonDialogForShare$12 implements BaseLocationImpl$LocateStatusListener {
    private CommonDialogForShare share;

    CommonDialogForShare$12(CommonDialogForShare share) {
        this.share = share;
    }

    @Override // com.meltavex.mobile.android.lbs.BaseLocationImpl.LocateStatusListener
    public final void onLocateSuccess(long j, long j2, JsonObject jsonObject, int i, boolean z, boolean deflected) {
        share.latGps = j;
        share.lonGps = j2;
        share.poiInfo = jsonObject;
        share.needDeflect = i;
        share.coordDeflected = deflected;
        share.requestPoiList(z);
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
