/*
 * Builds a list screen with a fixed title and subtitle and fills an ActivityListAdapter with three
 * hard-coded JSON entries rather than loaded data. Each entry has a name, a date string and a
 * dataType of 1 or 2, and showTitle is set on the first entry of each type.
 */
package com.meltavex.mobile.android.places;

import android.os.Bundle;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.json.JsonObject;

public class LocalActivityList extends PlacesBaseActivity {
	
	private ActivityListAdapter listAdapter;
	
	@Override
	public void onCreate(final Bundle savedInstance) {
		super.onCreate(savedInstance);
		titleBar.setTitle("静安中心");
		titleBar.setSubtitle("本地活动优惠");
		// The title bar shows no back action on this screen.
		this.titleBar.setBackEnabled(false);
		final ListView listView = (ListView) findViewById(R.id.list_view);
		// Lets focusable views inside rows take focus.
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listAdapter = new ActivityListAdapter(this, this, listView);
		listView.setAdapter(listAdapter);
		JsonObject activity = new JsonObject();
		activity.put("name", "这是一条活动");
		activity.put("time", "2011-2-26");
		activity.put("dataType", 1L);
		activity.put("showTitle", 1L);
		listAdapter.add(activity);
		
		activity = new JsonObject();
		activity.put("name", "这是一条活动");
		activity.put("time", "2011-2-26");
		activity.put("dataType", 1L);
		listAdapter.add(activity);
		
		activity = new JsonObject();
		activity.put("name", "这是一条优惠券");
		activity.put("time", "2011-2-26");
		activity.put("dataType", 2L);
		activity.put("showTitle", 1L);
		listAdapter.add(activity);
	}
}
