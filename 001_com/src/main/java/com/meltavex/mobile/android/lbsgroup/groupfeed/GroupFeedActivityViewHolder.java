/*
 * Caches the child views of one group-feed row so callers can fill them without repeated lookups.
 * The constructor looks each view up once by resource id in the inflated row and stores it in a
 * field, and callers then read the public fields. Fields that get no lookup in the constructor
 * stay null.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class GroupFeedActivityViewHolder {
    private LinearLayout topLayout;
    public AutoAttachRecyclingImageView avatar;
    public TextView name;
    private TextView eventTS;
    public TextView timeText;

    public TextView memberCountText;
    public TextView groupTagText;
    public TextView topicText;
    public TextView distanceText;

    public LinearLayout contentLayout;

    private LinearLayout bottomLayout;

    public AutoAttachRecyclingImageView cover;

    public RelativeLayout bottomBar;

    /**
     * The view must be the inflated row that contains these ids. Each cast assumes the widget type
     * used in that layout, so changing a widget's type there makes this constructor throw
     * ClassCastException.
     */
    public GroupFeedActivityViewHolder(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.content);

        avatar = (AutoAttachRecyclingImageView)view.findViewById(R.id.iv_top_avatar);
        name = (TextView) view.findViewById(R.id.tv_top_name);
        view.findViewById(R.id.tv_top_text);
        timeText = (TextView) view.findViewById(R.id.feed_time);
        memberCountText = (TextView) view.findViewById(R.id.tv_bottom_info);
        groupTagText = (TextView) view.findViewById(R.id.tv_bottom_name);
        topicText = (TextView) view.findViewById(R.id.tv_topic);
        distanceText = (TextView) view.findViewById(R.id.tv_distance);
        view.findViewById(R.id.tv_bottom_title);
        view.findViewById(R.id.tv_feed_num);
        bottomBar = (RelativeLayout) view.findViewById(R.id.rl_bottom_bar);
        cover = (AutoAttachRecyclingImageView) view.findViewById(R.id.iv_bottom_cover);

    }
}
