/*
 * Runnable that hides the letter overlay; LetterListViewListener posts it 500 ms after showing a
 * letter and cancels any earlier pending run first.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class BaseFriendListLayout$OverlayThread implements Runnable {

	private BaseFriendListLayout layout;

	private BaseFriendListLayout$OverlayThread(BaseFriendListLayout test) {
	    layout = test;
	}

	BaseFriendListLayout$OverlayThread(BaseFriendListLayout test, byte unused) {
	    this(test);
	}

	@Override
	public void run() {
		layout.overlayText.setVisibility(View.GONE);
	}
}
