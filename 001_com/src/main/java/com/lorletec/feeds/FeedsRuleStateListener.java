/*
 * Reacts to state changes of the secondary feeds ad, reaching the owning LorletecFeedsView through
 * the FeedsRuleCallback that created it. A failed secondary request ends in onNoAd. A loaded
 * layout is swapped into the container in place of the primary layout. Closes are forwarded, and a
 * new request restarts the slot flow through requestAd.
 */
package com.lorletec.feeds;

import android.widget.RelativeLayout;

import com.lorletec.AdStateListener;

import org.json.JSONObject;

final class FeedsRuleStateListener implements AdStateListener {
	
	private FeedsRuleCallback ruleCallback;

	FeedsRuleStateListener(FeedsRuleCallback callback) {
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
		ruleCallback.view.renderLayout = layout;
		// The "lorletec-feeds-render" tag marks the secondary layout, so a repeated load adds no
		// second copy; removing the "lorletec-feeds-ad" layout leaves one ad visible.
		if (ruleCallback.view.container.findViewWithTag("lorletec-feeds-render") == null) {
			
			ruleCallback.view.renderLayout.setTag("lorletec-feeds-render");
			ruleCallback.view.container.addView(ruleCallback.view.renderLayout);
			if (ruleCallback.view.container.findViewWithTag("lorletec-feeds-ad") != null) {
				try {
					ruleCallback.view.adLayout = ((RelativeLayout) ruleCallback.view.container
							.findViewWithTag("lorletec-feeds-ad"));
					ruleCallback.view.container.removeView(ruleCallback.view.adLayout);
				} catch (Exception e) {
				}
			}
			 
		}
		ruleCallback.view.secondaryAdView.markShown();
	}

	@Override
	public final void onAdClosed() {
		if (ruleCallback.view.adListener != null) {
			ruleCallback.view.adListener
					.onAdClosed();
		}
	}

	@Override
	public final void onRequestAd(String slotId) {
		ruleCallback.view.requestAd(ruleCallback.view.activity, slotId, ruleCallback.view.adId);
	}
	
}
