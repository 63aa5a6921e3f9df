/*
 * Row click handler. It logs a statistic chosen by the event count, appends the session id, app id
 * and a fixed htf value to the event's url, and opens the result through LBSWebViewFragment with
 * the event name.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.LBSWebViewFragment;
import com.meltavex.mobile.utils.json.JsonObject;

class NearbyActivityListFragment$ActivityListAdapter$1 implements View.OnClickListener {
		private JsonObject eventObject;
		private String eventName;
		private int eventCount;
		private NearbyActivityListFragment$ActivityListAdapter adapter;
	
		
		NearbyActivityListFragment$ActivityListAdapter$1(
				NearbyActivityListFragment$ActivityListAdapter activityListAdapter,
				int eventCount, JsonObject eventObject, String eventName) {
			this.adapter = activityListAdapter;
			this.eventCount = eventCount;
			this.eventObject = eventObject;
			this.eventName = eventName;
		}
	
		@Override
		public void onClick(View v) {
			// Counts of 0 or below log nothing, but the page still opens.
			if (this.eventCount == 1)
				Methods.logStat("10067");
			else if (this.eventCount > 1)
				Methods.logStat("10068");
			String url = this.eventObject.getString("url");
			// 建立带参Url
			String httpUrl = "";
			// The separator depends on whether the url already has a query. 'a?b=1' continues with
			// '&sid=', while a plain 'a' starts a query with '?sid='.
			if (url.contains("?"))
				httpUrl = url + "&sid=" + Variables.sessionId
						+ "&appid=" + Variables.appId + "&htf=425";
			else
				httpUrl = url + "?sid=" + Variables.sessionId
						+ "&appid=" + Variables.appId + "&htf=425";
			
			LBSWebViewFragment.show(this.adapter.fragment.activity,
				Variables.context.getResources().getString(2131099948), eventName, httpUrl);
		}
	}
