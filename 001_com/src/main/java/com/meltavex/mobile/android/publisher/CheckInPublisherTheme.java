/*
 * Sets up the publisher for a check-in: it shows the function bar, hides the option checkbox but
 * leaves it checked, and hands the place read from the fragment's arguments to the fragment. The
 * send listener prepares the content and then publishes it.
 */
package com.meltavex.mobile.android.publisher;

import android.text.TextUtils;
import android.view.View;

public class CheckInPublisherTheme extends PublisherTheme{
	
	private InputPublisherViews views;
	private InputPublisherFragment fragment;
	
	@Override
	public void setup(InputPublisherFragment fragment) {
		views = fragment.getPublisherViews();
		this.fragment = fragment;
		views.functionBar.setVisibility(View.VISIBLE);
        views.optionCheckBox.setVisibility(View.GONE);
        views.optionCheckBox.setChecked(true);

		String poiName = fragment.args.getString("poiname");
		String poiId = fragment.args.getString("pid");
		// getLong yields 0 for a missing key, so absent coordinates reach setCheckInPlace as 0
		// rather than null.
		Long lbs_lat = fragment.args.getLong("lbs_checkin_lat");
		Long lbs_lng = fragment.args.getLong("lbs_checkin_lon");
		if(TextUtils.isEmpty(poiName)){
			views.locationLayout.setVisibility(View.GONE);
		}
		fragment.setCheckInPlace(true, poiName, poiId, lbs_lat, lbs_lng);
	}
	
	@Override
	public View.OnClickListener createClickListener() {
		return new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				fragment.preparePublish();
				fragment.publish();
			}
		};
	}
}
