/*
 * Listens to the secondary interstitial ad. A failed fallback ends in onNoAd. A loaded ad
 * schedules RuleShowRunnable 500 ms later on the view's handler, and that runnable shows the ad
 * only if autoPlay was requested. Close and new-request events do nothing here.
 */
package com.lorletec.interstitial;

import android.widget.RelativeLayout;

import com.lorletec.AdStateListener;

import org.json.JSONObject;

final class InterstitialRuleStateListener implements AdStateListener {
	
	final InterstitialRuleCallback ruleCallback;
	
	InterstitialRuleStateListener(InterstitialRuleCallback callback) {
		this.ruleCallback = callback;
	}

	@Override
	public final void onSecondaryRequest() {
		if (ruleCallback.view.adListener != null) {
			ruleCallback.view.adListener.onNoAd();
		}
	}

	@Override
	public final void onData(JSONObject data) {
	}

	@Override
	public final void onAdLoaded(RelativeLayout layout) {
		ruleCallback.view.handler.postDelayed(new RuleShowRunnable(this), 500);

	}

	@Override
	public final void onAdClosed() {
	}

	@Override
	public final void onRequestAd(String slotId) {
	}
}
