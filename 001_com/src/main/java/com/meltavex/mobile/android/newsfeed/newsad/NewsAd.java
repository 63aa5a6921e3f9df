/*
 * Contract for a newsfeed ad source: the bindAd overloads attach the ad to a list or to a view,
 * and getAdView returns the row view for an ad event.
 */
package com.meltavex.mobile.android.newsfeed.newsad;

import android.app.Activity;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.view.ScrollOverListView;

public interface NewsAd {
	public void bindAd(Activity context, ScrollOverListView list);

	public View getAdView(NewsfeedEvent event, View convertView,
			int position);

	public void bindAd(Activity context, View view);
}
