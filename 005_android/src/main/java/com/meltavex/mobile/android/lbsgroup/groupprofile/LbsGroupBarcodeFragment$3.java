/*
 * Tap handler on the group QR code screen's root view; it closes the screen and returns the new
 * URL when one was set.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class LbsGroupBarcodeFragment$3 implements View.OnClickListener {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$3(LbsGroupBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // A -1 result carries "barcode_url"; an unchanged or empty URL finishes with 0 and no
        // data.
        if (this.fragment.barcodeChanged && !TextUtils.isEmpty(this.fragment.barCodeUrl)) {
            Intent intent = new Intent();
            intent.putExtra("barcode_url", this.fragment.barCodeUrl);
            this.fragment.getHostActivity().finishWithResult(-1, intent);
            return;
        }
        this.fragment.getHostActivity().finishWithResult(0, null);
    }
}
