// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad
// is fetched here. Builds the layout of an ad answer that carries its creative as HTML ("html");
// null for any other answer. (Shared by the app-side ad views.)
package com.lorletec;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.lorletec.ui.AdWebView;

import org.json.JSONObject;

public final class AdLayouts {
	private AdLayouts() {
	}

	public static RelativeLayout buildFor(Activity activity, JSONObject answer) {
		String html = answer == null ? null : answer.optString("html", null);
		if (html == null || html.length() == 0) {
			return null;
		}
		RelativeLayout layout = new RelativeLayout(activity);
		AdWebView web = new AdWebView(activity, false, false);
		web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		layout.addView(web, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}
}
