/*
 * Sets up the publisher for a message: it hides and clears the option checkbox and hides location.
 * The send listener calls publish directly, without preparePublish.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class MessagePublisherTheme  extends PublisherTheme{

	private InputPublisherViews views;
	private InputPublisherFragment fragment;
	
	@Override
	public void setup(InputPublisherFragment fragment) {
        views = fragment.getPublisherViews();
        this.fragment = fragment;
        views.optionCheckBox.setVisibility(View.GONE);
        views.optionCheckBox.setChecked(false);
        views.locationLayout.setVisibility(View.GONE);
	}

	@Override
	public View.OnClickListener createClickListener() {
		return new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				fragment.publish();
			}
		};
	}

	
}
