/*
 * Opens the Barcode addon's CaptureActivity through DexLoadActivity.launch with an empty Bundle.
 * It then applies the PUBLISHER_SHOW transition to the calling activity and records statistics
 * event "1".
 */
package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

/**
 * 启动条形码扫码页面
 */
public class CaptureActivityProxy {
	
	public static void startCaptureActivity(Activity activity) {
		Class<AddonConstants.Barcode> addonClass = AddonConstants.Barcode.class;
		Bundle bundle = new Bundle();
        DexLoadActivity.launch(activity, addonClass , AddonConstants.Barcode.BarcodeFragments.CaptureActivity.ref, null, bundle, -1, true, false, -1);
        AnimationManager.overrideTransition(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
        StatisticsManager.recordEvent("1");
	}
	
}
