/*
 * Drives the publish button. After preparePublish, it stops if a send is already in progress or if
 * getValidText returns null. Otherwise it marks the send as in progress and shows the publish
 * dialog with the theme's values, the fragment's publish option and its place info.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

	private VideoPublisherTheme theme;

	PublishClickListener(VideoPublisherTheme theme) {
		this.theme = theme;
	}

	@Override
	public void onClick(View v) {
		theme.inputFragment.preparePublish();
		if(theme.inputFragment.isSending.get()){
			return;
		}
		
		theme.desc = theme.inputFragment.getValidText(false, true, true);
		if(theme.desc == null){
			return;
		}
		// Set before the dialog opens, so repeated taps return early until CancelListener or
		// DialogCancelListener clears it.
		theme.inputFragment.isSending.set(true);
		final int option = theme.inputFragment.getPublishOption();
		theme.showPublishDialog(theme.fromVideoStep, theme.tags, theme.title, theme.desc, theme.isOrigin, option,
				theme.videoPath, theme.inputFragment.placeInfo, theme.thumbPath);
	}

}
