/*
 * Opens a topic row's url in LBSWebViewFragment after adding sid, appid and htf=425 as query
 * parameters, with a title from a string resource.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.LBSWebViewFragment;

class TopicItemClickListener implements View.OnClickListener {
    private TopicListAdapter adapter;
    private String url;
    private String title;

    TopicItemClickListener(TopicListAdapter a, String url, String title) {
        this.adapter = a;
        this.url = url;
        this.title = title;
    }

    public void onClick(View v) {
        String urlStr = this.url;
        // The separator depends on whether url already has a query. A url ending in /deal becomes
        // /deal?sid=S&appid=A&htf=425, while /deal?id=7 gets &sid=S&appid=A&htf=425 appended. url
        // must be non-null.
        if (urlStr.contains("?")) {
            urlStr = urlStr + "&sid=" + Variables.sessionId + "&appid=" + Variables.appId + "&htf=425";
        } else {
            urlStr = urlStr + "?sid=" + Variables.sessionId + "&appid=" + Variables.appId + "&htf=425";
        }
        LBSWebViewFragment.show(this.adapter.fragment.activity,
                Variables.context.getResources().getString(2131100089),
                this.title,
                urlStr);
    }
}
