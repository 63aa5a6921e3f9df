/*
 * Opens the map activity from the title bar's right button, passing the fragment's mapTitle as the
 * "maptitle" extra. It then sets the enter and exit animations from two animation resources.
 */
package com.meltavex.mobile.android.lbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class MapOpenClickListener implements View.OnClickListener {
    private PoiTopicListFragment fragment;

    MapOpenClickListener(PoiTopicListFragment f) {
        this.fragment = f;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("maptitle", this.fragment.mapTitle);
        intent.setClass(this.fragment.activity, MapbarActivity.class);
        this.fragment.startActivity(intent);
        this.fragment.activity.overridePendingTransition(2130968601, 2130968611);
    }
}
