/*
 * Callback for a click on a video item in the list.
 */
package com.meltavex.mobile.android.video.play.view;

public interface VideoListView$OnVideoItemClickListener {
    public void onVideoItemClick();
}
