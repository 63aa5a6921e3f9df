package com.lorletec.interstitial;

/**
 * Posted after the secondary interstitial loads. It shows the secondary view only when autoPlay
 * was enabled; otherwise display waits for showInterstitial.
 */
final class RuleShowRunnable implements Runnable {
	private InterstitialRuleStateListener ruleListener;

	RuleShowRunnable(InterstitialRuleStateListener listener) {
		this.ruleListener = listener;
	}

	@Override
	public final void run() {
		if (ruleListener.ruleCallback.view.autoPlayEnabled) {
			ruleListener.ruleCallback.view.secondaryAdView.show();
		}
	}

}
