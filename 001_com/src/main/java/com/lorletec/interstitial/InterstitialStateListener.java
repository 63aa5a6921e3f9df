/*
 * Listens to the primary interstitial ad. A fallback request marks the secondary as current, then
 * asks for the rendering slot or reports onNoAd if none is known. A loaded ad schedules
 * ShowRunnable 500 ms later; it shows the ad if autoPlay is on and resets secondaryShown.
 */
package com.lorletec.interstitial;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorletec.AdStateListener;
import com.lorletec.adcore.net.NetClient;
import com.lorletec.utils.UrlBuilder;

import org.json.JSONObject;

final class InterstitialStateListener implements AdStateListener {
	final LorletecInterstitialView view;

	InterstitialStateListener(LorletecInterstitialView view) {
		
		this.view=view;
	}

	@Override
	public final void onSecondaryRequest() {
		// Set before the response arrives so showInterstitial and closeInterstitial act on the
		// secondary view.
		view.secondaryShown = true;
		if (!TextUtils.isEmpty(view.renderingSlotId)) {
			NetClient.getInstance().request(
					UrlBuilder.build(view.renderingSlotId, view.activity,
							view.adId),
					new InterstitialRuleCallback(view, view.adListener,view.activity));
		} else {
			if (view.adListener != null) {
				view.adListener.onNoAd();
			}
		}

	}

	@Override
	public final void onData(JSONObject data) {

	}

	@Override
	public final void onAdLoaded(RelativeLayout layout) {
		view.handler.postDelayed(new ShowRunnable(this), 500);

	}

	@Override
	public final void onAdClosed() {
	}

	@Override
	public final void onRequestAd(String slotId) {
	}
}
