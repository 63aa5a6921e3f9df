/*
 * Click listener for the save button, wired by bindButtons with the target id. A click saves the
 * barcode layout as an image named with that id, and a null id makes the click do nothing.
 */
package com.meltavex.mobile.android.barcode;

import android.view.View;

class BaseBarCodeFragment$6 implements View.OnClickListener {
    private BaseBarCodeFragment fragment;
    private Long wishId;

    BaseBarCodeFragment$6(BaseBarCodeFragment baseBarCodeFragment, Long l) {
        this.fragment = baseBarCodeFragment;
        this.wishId = l;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.wishId != null) {
            this.fragment.saveQrImage(String.valueOf(this.wishId));
        }
    }
}
