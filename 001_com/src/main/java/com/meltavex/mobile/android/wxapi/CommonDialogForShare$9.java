/*
 * Applies one POI state to the location button, running wherever resizeLayout posts it. Each
 * handled state sets poiAttached, the icon and the label. It also installs the click listener that
 * leads to the next state, so a tap carries on from the last state handled. States 1, 2 and 5
 * detach the location, and only state 4 attaches it.
 */
package com.meltavex.mobile.android.wxapi;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;

// States: 1 locating, 2 locating failed, 4 location found, 5 no location chosen.
class CommonDialogForShare$9 implements Runnable {
    final CommonDialogForShare dialog;
    private int state;

    CommonDialogForShare$9(CommonDialogForShare share, int i) {
        this.dialog = share;
        this.state = i;
    }

    @Override
    public void run() {
        switch (this.state) {
            // Every path that posts state 1 has just set poiSelected to true, so the
            // OnPoiClickListener installed here clears it on the next tap and posts state 5.
            case 1:
                this.dialog.poiAttached = false;
                this.dialog.poiText = this.dialog.mActivity.getResources().getString(2131756726);
                this.dialog.poiIconView.setImageResource(2131231877);
                this.dialog.poiNameView.setText(this.dialog.poiText);
                this.dialog.poiButton.setOnClickListener(new CommonDialogForShare$OnPoiClickListener(this.dialog, (byte) 0));
                return;
            // $11 is installed, so a tap retries the locate.
            case 2:
                this.dialog.poiAttached = false;
                this.dialog.poiText = RenrenApplication.getContext().getString(2131756725);
                this.dialog.poiIconView.setImageResource(2131231877);
                this.dialog.poiNameView.setText(this.dialog.poiText);
                this.dialog.poiButton.setOnClickListener(new CommonDialogForShare$11(this.dialog));
                return;
            // 3 and any unknown value leave the button unchanged.
            case 3:
            default:
                return;
            case 4:
                this.dialog.poiAttached = true;
                this.dialog.poiIconView.setImageResource(2131233672);
                // Example: poiName "abcdefghij" shows as "abcdef...", and a name of six or fewer
                // characters shows whole. An empty or null name keeps the previous label while the
                // icon still changes.
                if (!TextUtils.isEmpty(this.dialog.poiName)) {
                    if (this.dialog.poiName.length() > 6) {
                        this.dialog.poiText = this.dialog.poiName.substring(0, 6) + "...";
                    } else {
                        this.dialog.poiText = this.dialog.poiName;
                    }
                    this.dialog.poiNameView.setText(this.dialog.poiText);
                }
                this.dialog.poiButton.setOnClickListener(new CommonDialogForShare$9$1(this));
                return;
            case 5:
                this.dialog.poiAttached = false;
                this.dialog.poiText = this.dialog.mActivity.getResources().getString(2131755558);
                this.dialog.poiIconView.setImageResource(2131231877);
                this.dialog.poiNameView.setText(this.dialog.poiText);
                this.dialog.poiButton.setOnClickListener(new CommonDialogForShare$10(this.dialog));
                return;
        }
    }
}
