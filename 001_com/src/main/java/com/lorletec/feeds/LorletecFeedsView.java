/*
 * Public entry point for a feed ad placed in a RelativeLayout container. loadAds sends one slot
 * request through NetClient; FeedsSlotCallback and FeedsStateListener fill the primary view. A
 * fallback through the rendering slot fills the secondary view, and secondaryShown records which
 * of the two is in front. The package-private fields are the state those callbacks read and write,
 * so setAdListener belongs before loadAds.
 */
package com.lorletec.feeds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.NetClient;
import com.lorletec.utils.LocationHelper;
import com.lorletec.utils.UrlBuilder;

public class LorletecFeedsView {
	Activity activity;
	/**
	 * 底层AdView
	 */
	FeedsAdView primaryAdView;
	/**
	 * 上层AdView
	 */
	FeedsAdView secondaryAdView;

	private int mode = 2;
	private String slotId;

	String adId = null; // 广告id
	private TranslateAnimation animation;
	/**
	 * Bound to the main looper so its messages run on the UI thread.
	 */
	Handler handler = new FocusHandler(this, Looper.getMainLooper());

	ViewGroup container = null;
	LorletecAdListener adListener;

	/**
	 * 为true表示secondaryAdView在前台，为false表示primaryAdView在前台.
	 */
	boolean secondaryShown = false;
	String renderingSlotId;
	RelativeLayout adLayout,renderLayout;

	private boolean loading = false;

	/**
	 * Feed/信息流广告view
	 * @param container
	 * 信息流广告的容器
	 * @param slotId
	 * 代码位id
	 */
	public LorletecFeedsView(ViewGroup container, String slotId) {
		this.container = container;
		// The container's context must be an Activity, or this cast throws ClassCastException.
		this.activity=(Activity) container.getContext();
		this.slotId=slotId;
		// Slides the view up from one full height of itself below its place to its resting
		// position.
		this.animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0);
		this.animation.setDuration(1000);
	}

	// -------------------------- 业务流程 ------------------------------
	/**
	 * 参数校验后请求广告
	 */
	final void requestAd(Activity context, String slotId, String nextAid) {

		// An empty or null slot id is only logged: no request is sent and the listener hears
		// nothing.
		if (!TextUtils.isEmpty(slotId)) {
			NetClient.getInstance().request(
					UrlBuilder.build(slotId, context, nextAid),
					new FeedsSlotCallback(this, adListener,
							activity));
		} else {
			HttpUtils.logError("need slotid but find null");
		}

	}

	/**
	 * 释放广告资源
	 */
	public void destroy() {
		if (secondaryAdView != null) {
			secondaryAdView.release();
			secondaryAdView = null;
		}
		if (primaryAdView != null) {
			primaryAdView.release();
			primaryAdView = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		container = null;
		activity = null;
		slotId = null;
		animation = null;
	}

	/**
	 * Only a RelativeLayout container is accepted. loading turns true after the first request and
	 * is not reset in this class, so later calls send nothing.
	 */
	public void loadAds() {
		if (container instanceof RelativeLayout) {
			if (!loading) {
				requestAd(activity, slotId, adId);
				loading = true;
			}
		} else {
			HttpUtils.logWarning(" need relativeLayout but find "
					+ container.getClass().getName());
		}
	}

	/**
	 * 执行曝光监听
	 */
	public void performExposured() {
		// Exposure is reported for whichever view secondaryShown says is in front.
		if (!secondaryShown) {
			if (primaryAdView != null) {
				primaryAdView.exposure();
			}
		} else {
			if (secondaryAdView != null) {
				secondaryAdView.exposure();
			}
		}
	}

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
}
