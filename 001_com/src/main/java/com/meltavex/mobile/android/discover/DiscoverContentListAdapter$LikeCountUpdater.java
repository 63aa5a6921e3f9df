/*
 * Like-state updater for one cell that keeps the icon, count view, activity and logging values
 * that its UI task reads. On each state change the base class handles the change first, then a
 * task is posted that redraws the icon and count.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeData;

public class DiscoverContentListAdapter$LikeCountUpdater extends AbsLikeUiUpdater {

    ImageView iconView;
    TextView countView;
    Activity activity;
    int feedType;
    int sourceType;
    long itemId;

    public DiscoverContentListAdapter$LikeCountUpdater(LikeData data, View view, Activity context, TextView likeCountTextView
            , int feedType, int sourceType, long itemId) {
        super(data, view, context);
        // The view given to the base class must be an ImageView, since it is cast here.
        iconView = (ImageView) view;
        countView = likeCountTextView;
        activity = context;
        this.feedType = feedType;
        this.sourceType = sourceType;
        this.itemId = itemId;
    }

    @Override
    public final void onLikeStateChanged(boolean isLiked) {
        super.onLikeStateChanged(isLiked);
        postToUiThread(new DiscoverContentListAdapter$LikeCountUpdater$1(this, isLiked));
    }

}
