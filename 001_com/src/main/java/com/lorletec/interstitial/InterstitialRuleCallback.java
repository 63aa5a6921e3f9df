/*
 * Handles the rendering-slot response for an interstitial. Each call builds a new secondary
 * InterstitialAdView for the activity and listener, replacing any earlier one, attaches an
 * InterstitialRuleStateListener, then loads the JSON.
 */
package com.lorletec.interstitial;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.callback.ResponseCallback;

import org.json.JSONObject;

final class InterstitialRuleCallback extends ResponseCallback {
	final LorletecInterstitialView view;
	InterstitialRuleCallback(
			LorletecInterstitialView view,
			LorletecAdListener adListener, Context context) {
		super(adListener, context);
		this.view=view;
	}

	@Override
	public final void onSuccess(Object data) {
		JSONObject json = (JSONObject) data;

		view.secondaryAdView = new InterstitialAdView(view.activity,
				view.adListener);
		view.secondaryAdView.setViewLoader(new InterstitialRuleStateListener(this));

		view.secondaryAdView.load(json);
	}

}
