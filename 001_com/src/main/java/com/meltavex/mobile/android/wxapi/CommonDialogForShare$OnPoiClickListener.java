/*
 * Location-button toggle installed in the locating state. If a location is selected, it clears
 * poiSelected and posts state 5. Otherwise it selects one, starts a cached locate without address
 * lookup that reports to $12, and posts state 1.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.View;

    class CommonDialogForShare$OnPoiClickListener implements View.OnClickListener {
        private CommonDialogForShare dialog;

        private CommonDialogForShare$OnPoiClickListener(CommonDialogForShare share) {
            this.dialog = share;
        }

        CommonDialogForShare$OnPoiClickListener(CommonDialogForShare share, byte b) {
            this(share);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            CommonDialogForShare share;
            int i;
            // This branch only changes poiSelected and the posted state; a locate already running
            // still reports to its $12 listener.
            if (dialog.poiSelected) {
                dialog.poiSelected = false;
                share = dialog;
                i = 5;
            } else {
                dialog.poiSelected = true;
                dialog.locator.setForceRefresh(false);
                dialog.locator.setUseCache(true);
                dialog.locator.setPoiRequested(false);
                dialog.locator.setNeedAddress(false);
                dialog.locator.startLocate(true, new CommonDialogForShare$12(dialog));
                share = dialog;
                i = 1;
            }
            share.updatePoiState(i);
        }
    }
