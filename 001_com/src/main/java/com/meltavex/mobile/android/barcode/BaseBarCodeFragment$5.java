/*
 * Click listener for the share button, wired by bindButtons. Each click runs shareBarCode, which
 * first checks that a barcode is shown.
 */
package com.meltavex.mobile.android.barcode;

import android.view.View;

class BaseBarCodeFragment$5 implements View.OnClickListener {
    private BaseBarCodeFragment fragment;

    BaseBarCodeFragment$5(BaseBarCodeFragment baseBarCodeFragment) {
        this.fragment = baseBarCodeFragment;
    }

    public void onClick(View view) {
        this.fragment.shareBarCode();
    }
}
