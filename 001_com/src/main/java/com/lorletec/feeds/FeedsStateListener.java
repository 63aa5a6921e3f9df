/*
 * Listens to the primary feeds ad. On a fallback request it flags the secondary as in front, then
 * requests the rendering slot recorded by FeedsSlotCallback; if no rendering slot was given, it
 * reports onNoAd. When the primary ad loads, it clears that flag and puts its layout into the
 * container, removing any secondary layout.
 */
package com.lorletec.feeds;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorletec.AdStateListener;
import com.lorletec.adcore.net.NetClient;
import com.lorletec.utils.UrlBuilder;

import org.json.JSONObject;

final class FeedsStateListener implements AdStateListener {
	private LorletecFeedsView view;
	FeedsStateListener(LorletecFeedsView view) {
		this.view=view;
	}

	@Override
	public final void onSecondaryRequest() {
		// Set before the request finishes so performExposured already targets the secondary view.
		view.secondaryShown = true;
		if (!TextUtils.isEmpty(view.renderingSlotId)) {
			NetClient.getInstance().request(
					UrlBuilder.build(view.renderingSlotId, view.activity,
							view.adId),
					new FeedsRuleCallback(view, view.adListener,
							view.activity));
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
		view.secondaryShown = false;
		// The tag check keeps repeated loads from adding the primary layout twice.
		if (view.container.findViewWithTag("lorletec-feeds-ad") == null) {
			view.adLayout = layout;
			view.adLayout.setTag("lorletec-feeds-ad");
			view.container.addView(view.adLayout);
			if (view.container.findViewWithTag("lorletec-feeds-render") != null) {
				try {
					view.renderLayout = ((RelativeLayout) view.container
							.findViewWithTag("lorletec-feeds-render"));
					view.container.removeView(view.renderLayout);
				} catch (Exception e) {
				}
			}

		}
		view.primaryAdView.markShown();
	}

	@Override
	public final void onAdClosed() {
		if (view.adListener != null) {
			view.adListener.onAdClosed();
		}
	}

	@Override
	public final void onRequestAd(String slotId) {
		view.requestAd(view.activity, slotId, view.adId);
	}
}
