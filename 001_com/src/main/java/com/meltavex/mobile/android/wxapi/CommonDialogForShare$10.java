/*
 * Click handler that the no-location state installs on the location button. It marks a location as
 * selected, starts a cached locate without address lookup that reports to $12, and posts the
 * locating state at once.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.View;

class CommonDialogForShare$10 implements View.OnClickListener {
    private CommonDialogForShare share;

    CommonDialogForShare$10(CommonDialogForShare share) {
        this.share = share;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        share.poiSelected = true;
        share.locator.setForceRefresh(false);
        share.locator.setUseCache(true);
        share.locator.setPoiRequested(false);
        share.locator.setNeedAddress(false);
        share.locator.startLocate(true, new CommonDialogForShare$12(share));
        share.updatePoiState(1);
    }
}
