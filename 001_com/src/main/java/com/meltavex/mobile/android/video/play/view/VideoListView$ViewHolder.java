/*
 * Holds the subviews of one video list item and is stored as that item view's tag, so the list can
 * reach it by child index. markPlaying and markStopped mirror each other: one hides the normal
 * icon and cover and shows the playing view and loading spinner, and the other reverses that.
 * Every field used here must be set before either call, as createItemView does, or the call fails
 * on a null field.
 */
package com.meltavex.mobile.android.video.play.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class VideoListView$ViewHolder {
    public RelativeLayout clickArea;
    public AutoAttachRecyclingImageView coverImage;
    public ImageView normalIcon;
    public ImageView loadingIcon;
    public View playingView;
    public TextView durationText;
    public View normalView;
    public AnimationDrawable loadingAnimation;
    private VideoListView listView;

    private VideoListView$ViewHolder(VideoListView listView) {
    }

    VideoListView$ViewHolder(VideoListView listView, byte accessFlag) {
        this(listView);
    }

    public final void markPlaying() {
        normalIcon.setVisibility(View.GONE);
        normalView.setVisibility(View.GONE);
        playingView.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    public final void markStopped() {
        normalIcon.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.VISIBLE);
        playingView.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        loadingAnimation.stop();
    }
}
