/*
 * Two ways to open the Barcode addon's DIYBarCodeFragment through DexLoadActivity.launch.
 * openDIYBarCode passes the given user id and page type, adds the barcode only when present, and
 * uses true and 1111 as its last two arguments. The private capture variant fills in
 * Variables.user_id, type 1 and is_from_capture itself, and uses false and -1 instead.
 */
package com.meltavex.mobile.android.barcode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.utils.Variables;

/**
 * DIY二维码的打开方式
 */
public class DIYBarCodeFragmentProxy {

    public static void openDIYBarCode(Context context, long user_id, int page_from, String mCaptureBarcode) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", user_id);
        bundle.putInt("type", page_from);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves barcode_url out of the
        // bundle instead of storing an empty value.
        if (!TextUtils.isEmpty(mCaptureBarcode)) {
            bundle.putString("barcode_url" , mCaptureBarcode);
        }
        boolean fromBaseActivity = context instanceof BaseActivity;
        DexLoadActivity.launch(context, AddonConstants.Barcode.class, AddonConstants.Barcode.BarcodeFragments.DIYBarCodeFragment.ref, null, bundle,
                            -1, true, true, 1111);
    }

    private static void openDIYBarCodeFromCapture(Context context) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", Variables.user_id);
        bundle.putInt("type" , 1);
        bundle.putBoolean("is_from_capture", true);
        DexLoadActivity.launch(context, AddonConstants.Barcode.class, AddonConstants.Barcode.BarcodeFragments.DIYBarCodeFragment.ref, null, bundle,
                           -1, true, false , -1);
    }
}
