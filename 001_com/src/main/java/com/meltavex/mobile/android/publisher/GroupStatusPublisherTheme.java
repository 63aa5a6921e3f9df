/*
 * Sets up the publisher for a group status with a bare input: it hides the function bar, option
 * checkbox, location, extra option and secondary option views, and clears the checkbox. On send it
 * prepares the content and then calls publishGroupStatus instead of the plain publish.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public class GroupStatusPublisherTheme extends PublisherTheme{

	private InputPublisherViews views;
	private InputPublisherFragment fragment;

	@Override
	public void setup(InputPublisherFragment fragment) {
        views = fragment.getPublisherViews();
        this.fragment = fragment;
        views.functionBar.setVisibility(View.VISIBLE);
        views.functionBar.setVisibility(View.GONE);
        views.optionCheckBox.setVisibility(View.GONE);
        views.optionCheckBox.setChecked(false);
        views.locationLayout.setVisibility(View.GONE);

        views.extraOptionView.setVisibility(View.GONE);
        views.secondaryOptionView.setVisibility(View.GONE);
	}

	@Override
	public View.OnClickListener createClickListener() {
		return new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				fragment.preparePublish();
				fragment.publishGroupStatus();
			}
		};
	}

}
