/*
 * Click handler for one row of the activity list: logs an event chosen by the row's event count,
 * appends session parameters to the item's url and opens it in LBSWebViewFragment with the list
 * label and the row title.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.LBSWebViewFragment;
import com.meltavex.mobile.utils.json.JsonObject;

class PoiActivityListFragment$ActivityListAdapter$1 implements View.OnClickListener {
    private int type;
    private JsonObject item;
    private String title;
    private PoiActivityListFragment$ActivityListAdapter adapter;

    PoiActivityListFragment$ActivityListAdapter$1(PoiActivityListFragment$ActivityListAdapter activityListAdapter, int type, JsonObject jsonObject, String title) {
        this.adapter = activityListAdapter;
        this.type = type;
        this.item = jsonObject;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // type is the row's eventCount: exactly 1 logs one event, any count above 1 the other, and
        // 0 or less logs nothing.
        if (this.type == 1) {
            Methods.logEvent("10067");
        } else if (this.type > 1) {
            Methods.logEvent("10068");
        }
        String url = this.item.getString("url");
        // The join character depends on whether the url already has a query: page?x=1 becomes
        // page?x=1&sid=..., while page becomes page?sid=...; the htf value appended is always 425.
        if (url.contains("?")) {
            url = url + "&sid=" + Variables.sid + "&appid=" + Variables.appId + "&htf=425";
        } else {
            url = url + "?sid=" + Variables.sid + "&appid=" + Variables.appId + "&htf=425";
        }
        LBSWebViewFragment.show(this.adapter.fragment.activity, Variables.context.getResources().getString(R.string.activity_list_view_label), this.title, url);
    }
}
