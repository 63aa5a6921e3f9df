package com.meltavex.mobile.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a news row (layout viewtemplate4). Built once per inflated row and kept as the row's tag.
 */
public class NewsViewHolder {

    public ImageView avatarView;
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;

    final NewsListAdapter adapter;

    public NewsViewHolder(NewsListAdapter adapter, Object unused) {
        this.adapter = adapter;
    }
}
