package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.barcode.lbsgroup.LbsGroupBarcodeFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class LbsGroupBarcodeFragmentProxy {

    private static int barcodeRequestCode = 7415;

    /**
     * Does nothing unless the context is a BaseActivity. Any other context opens no barcode screen
     * and reports nothing.
     */
    public static final void startBarcode(Context context, Bundle bundle) {
        if(context instanceof BaseActivity)
            LbsGroupBarcodeFragment.show(context, bundle);
    }
}
