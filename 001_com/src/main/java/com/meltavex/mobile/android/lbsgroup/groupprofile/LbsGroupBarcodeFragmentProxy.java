/*
 * Opens the group QR code page through DexLoadActivity, using the barcode add-on's fragment
 * reference and a fixed request code.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

public class LbsGroupBarcodeFragmentProxy {

    /**
     * Passed as the last launch argument so the caller can match the result that comes back.
     */
    private static int barcodeRequestCode = 7415;

    /** Same as startBarcode. */
    public static void show(Context context, Bundle bundle) {
        startBarcode(context, bundle);
    }

    public static final void startBarcode(Context context, Bundle bundle) {
        // Only a BaseActivity context launches anything. With any other context the call does
        // nothing and reports no error.
        if(context instanceof BaseActivity)
            // 群二维码页在条形码插件里
            DexLoadActivity.launch(context, AddonConstants.Barcode.class, AddonConstants.Barcode.BarcodeFragments.LbsGroupBarcodeFragment.ref, null, bundle,
                    -1, true, true, barcodeRequestCode);
    }
}
