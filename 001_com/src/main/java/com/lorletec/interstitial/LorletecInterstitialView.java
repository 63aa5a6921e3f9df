/*
 * Public entry point for an interstitial ad bound to an Activity. loadAds sends a single slot
 * request, and InterstitialSlotCallback fills the primary view. When that ad falls back,
 * InterstitialStateListener requests the rendering slot so InterstitialRuleCallback fills the
 * secondary view. secondaryShown selects which view showInterstitial and closeInterstitial act on,
 * and autoPlay lets the posted runnables show the ad without a showInterstitial call.
 */
package com.lorletec.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.NetClient;
import com.lorletec.utils.LocationHelper;
import com.lorletec.utils.UrlBuilder;

@SuppressLint("NewApi")
public class LorletecInterstitialView {

	private int mode = 2;
	private String slotId;
	InterstitialAdView primaryAdView;// 底层AdView
	InterstitialAdView secondaryAdView;// 上层AdView

	/**
	 * Main-looper handler that runs the delayed show runnables; FocusHandler may set this field to
	 * null.
	 */
	Handler handler = new FocusHandler(this, Looper.getMainLooper());

	Activity activity;
	LorletecAdListener adListener;

	boolean secondaryShown = false;// 为true表示2层在前台，为false表示1层在前台.
	boolean autoPlayEnabled = false;

	String renderingSlotId;
	String adId;

	private boolean requested = false;

	public LorletecInterstitialView(Activity context, String slotId) {
		this.slotId=slotId;
		this.activity = context;
	}

	/**
	 * 广告加载完成后自动展示插屏
	 */
	public void autoPlay() {
		// Read by ShowRunnable and RuleShowRunnable when they run, so it must be set before the ad
		// finishes loading.
		autoPlayEnabled = true;
	}

	/**
	 * 关闭当前插屏view
	 */
	public void closeInterstitial() {
		if (!secondaryShown) {
			if (primaryAdView != null) {
				primaryAdView.release();
			}
		} else {
			if (secondaryAdView != null) {
				secondaryAdView.release();
			}
		}
	}

	/**
	 * 请求广告信息
	 */
	public void loadAds() {
		// requested turns true even when the slot id is empty, so an instance makes at most one
		// request.
		if (!requested) {
			Activity context = activity;
			String slotId = this.slotId;
			String nextAid = this.adId;
			if (!TextUtils.isEmpty(slotId)) {
				NetClient.getInstance().request(
						UrlBuilder.build(slotId, context, nextAid),
						new InterstitialSlotCallback(this, adListener,activity));
			} else {
				HttpUtils.logError("need slotid but find null");
			}
			requested = true;
		}
	}

	/**
	 * 设置广告监听器
	 * @param adListener
	 */
	public void setAdListener(LorletecAdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * 设置用户位置
	 * @param lat
	 * @param ln
	 */
	public void setLocationAttribute(double lat, double ln) {
		LocationHelper.update();
	}

	/**
	 * 显示插屏广告
	 */
	public void showInterstitial() {
		if (!secondaryShown) {
			if (primaryAdView != null) {
				primaryAdView.show();
			}
		} else {
			if (secondaryAdView != null) {
				secondaryAdView.show();
				// Once the secondary view is showing, the primary view is released and dropped.
				if (primaryAdView != null) {
					primaryAdView.release();
					primaryAdView = null;
				}
			}
		}
	}
}
