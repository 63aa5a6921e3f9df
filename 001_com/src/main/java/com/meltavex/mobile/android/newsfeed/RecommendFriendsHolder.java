/*
 * Caches the views of a recommended-friends row. The constructor looks up the horizontal list,
 * title text, more icon and delete icon by id once from the inflated row, and callers then use the
 * public fields directly.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public class RecommendFriendsHolder {
    public HListView recommendList;
    public TextView titleText;
    public ImageView moreIcon;
    public ImageView deleteIcon;
    public RecommendFriendsHolder(View view){
        recommendList = (HListView) view.findViewById(R.id.recommendFriendList);
        titleText = (TextView) view.findViewById(R.id.plug_bar_text);
        moreIcon = (ImageView) view.findViewById(R.id.newsfeed_recommend_friend_more);
        deleteIcon =(ImageView) view.findViewById(R.id.deleteIcon);
    }
}
