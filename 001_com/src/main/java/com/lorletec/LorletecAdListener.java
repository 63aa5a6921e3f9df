package com.lorletec;

/**
 * Ad lifecycle callbacks; LorletecBannerView checks its listener for null before each call.
 */
public interface LorletecAdListener {

	void onAdClicked();

	void onAdClosed();

	void onAdExposured();

	void onAdOver();

	void onAdPlay();

	void onAdTimeout();

	void onLandingPageOpened();

	void onLoadAdFailed();

	void onNoAd();

}
