package com.meltavex.mobile.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a birthday row (layout viewtemplate4). Built once per inflated row and kept as the row's tag.
 */
public class BirthdayViewHolder {

    public ImageView avatarView;
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;

    final FriendsBirthdayListAdapter adapter;

    public BirthdayViewHolder(FriendsBirthdayListAdapter adapter, Object unused) {
        this.adapter = adapter;
    }
}
