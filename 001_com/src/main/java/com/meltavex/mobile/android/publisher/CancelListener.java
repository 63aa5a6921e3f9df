/*
 * Clears the fragment's isSending flag when "取消" is pressed, so the publish button accepts a new
 * tap.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class CancelListener implements View.OnClickListener {

	private VideoPublisherTheme theme;

	CancelListener(VideoPublisherTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onClick(View v) {
		theme.inputFragment.isSending.set(false);
	}

}
