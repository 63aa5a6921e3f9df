/*
 * Forwards a click on the tab strip to the layout's onTabSelected with the clicked position and
 * ignores the view and id.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.view.View;

import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener;

class VideoEditTitleBarTabLayout$1 implements AdapterView.OnItemClickListener {

    private VideoEditTitleBarTabLayout layout;

    VideoEditTitleBarTabLayout$1(VideoEditTitleBarTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.layout.onTabSelected(position);
    }
}
