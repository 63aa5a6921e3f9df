/*
 * Handles the primary slot response for an interstitial. Without "err_msg", optional ext.rule
 * values set the rendering slot id and the ad id, read from "next_aid", for the fallback request.
 * The JSON is then loaded into the primary InterstitialAdView, created on first use. With
 * "err_msg", a warning is logged and onNoAd is reported.
 */
package com.lorletec.interstitial;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.callback.ResponseCallback;

import org.json.JSONObject;

final class InterstitialSlotCallback extends ResponseCallback {
	private LorletecInterstitialView view;
	
	InterstitialSlotCallback(LorletecInterstitialView view,
			LorletecAdListener adListener, Context context) {
		super(adListener,context);
		this.view=view;
	}

	@Override
	public final void onSuccess(Object data) {
		JSONObject json = (JSONObject) data;
		if (!json.has("err_msg")) {
			// Any exception while reading ext.rule is swallowed, so the ad still loads with
			// whatever values were already set.
			try {
				if (json.has("ext")) {
					JSONObject ext = json
							.optJSONObject("ext");
					if (ext.has("rule")) {
						JSONObject rule = ext
								.optJSONObject("rule");
						view.renderingSlotId = rule
								.optString("rendering_slotid");
						view.adId = rule.optString("next_aid");
					}
				}
			} catch (Exception e) {

			}

			if (null == view.primaryAdView) {
				view.primaryAdView = new InterstitialAdView(view.activity,
						view.adListener);
				view.primaryAdView
						.setViewLoader(new InterstitialStateListener(view));
			}
			view.primaryAdView.load(json);

		} else {
			HttpUtils.logWarning("slotid not exists");
			if (view.adListener != null) {
				view.adListener.onNoAd();
			}
		}
	}

}
