/*
 * Opens the Barcode addon's UserBarCodeFragment in one of two ways. The capture path sends only
 * uid, with is_from_capture set to true, and launches with false and -1 as its last arguments.
 * openUserBarCode sends uid, name, head image URL, recent info and barcode URL, with
 * is_from_capture set to false. It launches with true and requestCode 4837.
 */
package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

/**
 * 名片二维码的打开方式
 */
public class UserBarCodeFragmentProxy {
	
	//打开名片二维码页面时使用的请求码
	private static int requestCode = 4837;
	
	//仅仅只是从capture扫码页面进入。
	public static void openUserBarCodeFromCapture(Activity activity, 
			long uid) {
		Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putBoolean("is_from_capture", true);
        DexLoadActivity.launch(activity, AddonConstants.Barcode.class, AddonConstants.Barcode.BarcodeFragments.UserBarCodeFragment.ref, null, bundle,
                           -1, true, false , -1);
	}

	public static void openUserBarCode(Activity activity, long uid, String user_name, String largeImgUrl, String recentInfo , String mCaptureBarcode) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("user_name", user_name);
        bundle.putString("head_url", largeImgUrl);
        bundle.putString("recentInfo" , recentInfo);
        // Stored even when null, unlike DIYBarCodeFragmentProxy, which leaves barcode_url out for
        // null or empty input.
        bundle.putString("barcode_url" , mCaptureBarcode);
        bundle.putBoolean("is_from_capture", false);
        // A null activity throws a NullPointerException with a message before any launch, and the
        // bundle built above is discarded.
        if(activity != null){
        	DexLoadActivity.launch(activity, AddonConstants.Barcode.class, AddonConstants.Barcode.BarcodeFragments.UserBarCodeFragment.ref, null, bundle,
                           -1, true,  true , requestCode);
        }else {
        	throw new NullPointerException("Activity must not be null!");
        }
	}
	
}
