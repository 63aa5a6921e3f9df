/*
 * Handles the response to the rendering-slot request in the feeds flow. It builds a new secondary
 * FeedsAdView on the view's activity, container and listener, attaches a FeedsRuleStateListener,
 * then loads the JSON.
 */
package com.lorletec.feeds;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.callback.ResponseCallback;

import org.json.JSONObject;

final class FeedsRuleCallback extends ResponseCallback {
	final LorletecFeedsView view;

	FeedsRuleCallback(LorletecFeedsView view,
			LorletecAdListener adListener, Context context) {
		super(adListener, context);
		this.view = view;
	}

	@Override
	public final void onSuccess(Object data) {
		JSONObject json = (JSONObject) data;

		view.secondaryAdView = new FeedsAdView(view.activity,
				view.container, view.adListener);
		// The listener is set before load so any state callback raised while loading reaches
		// FeedsRuleStateListener.
		view.secondaryAdView.setViewLoader(new FeedsRuleStateListener(this));

		view.secondaryAdView.load(json);
	}

}
