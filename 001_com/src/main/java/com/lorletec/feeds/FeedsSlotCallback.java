/*
 * Handles the primary slot response. A response without "err_msg" counts as an ad: the optional
 * ext.rule object supplies the rendering slot id and ad id that a later secondary request will
 * use. The JSON then goes into the primary FeedsAdView, which is created once and reused. A
 * response with "err_msg" is logged and reported as onNoAd.
 */
package com.lorletec.feeds;

import android.content.Context;

import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.callback.ResponseCallback;

import org.json.JSONObject;

final class FeedsSlotCallback extends ResponseCallback {
	private LorletecFeedsView view;

	FeedsSlotCallback(LorletecFeedsView view, LorletecAdListener adListener,
			Context context) {
		super(adListener, context);
		this.view = view;
	}

	@Override
	public final void onSuccess(Object data) {
		JSONObject json = (JSONObject) data;
		if (!json.has("err_msg")) {

			// With a null activity the response is dropped and no listener callback is made.
			if (view.activity != null) {
				if (json.has("ext")) {
					try {
						JSONObject ext = json
								.optJSONObject("ext");
						if (ext.has("rule")) {
							JSONObject rule = ext
									.optJSONObject("rule");
							view.renderingSlotId = rule
									.optString("rendering_slotid");
							view.adId = rule.optString("adid");

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (null == view.primaryAdView) {
					view.primaryAdView = new FeedsAdView(view.activity,
							view.container, view.adListener);
					view.primaryAdView
							.setViewLoader(new FeedsStateListener(view));
				}
				view.primaryAdView.load(json);

			}
		} else {
			// 监听返回数据信息
			HttpUtils.logWarning("slotid not exists");
			if (view.adListener != null) {
				view.adListener.onNoAd();
			}
		}
	}
}
