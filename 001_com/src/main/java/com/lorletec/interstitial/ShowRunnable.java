package com.lorletec.interstitial;

/**
 * Posted after the primary interstitial loads. It shows the ad when autoPlay is on and in every
 * case clears secondaryShown, marking the primary as current.
 */
final class ShowRunnable implements Runnable {
	private InterstitialStateListener stateListener;

	ShowRunnable(InterstitialStateListener listener) {
		this.stateListener = listener;
	}

	@Override
	public final void run() {
		if (stateListener.view.autoPlayEnabled) {
			stateListener.view.primaryAdView.show();
		}
		stateListener.view.secondaryShown = false;
	}

}
