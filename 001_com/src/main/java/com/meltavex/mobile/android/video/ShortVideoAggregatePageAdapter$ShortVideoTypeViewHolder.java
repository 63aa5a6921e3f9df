/*
 * View holder for short-video rows (view type 0). getView fills these view references once, when
 * it inflates the row, and stores the holder as the row's tag so that recycled rows skip the
 * lookups.
 */
package com.meltavex.mobile.android.video;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class ShortVideoAggregatePageAdapter$ShortVideoTypeViewHolder {
    public AutoAttachRecyclingImageView coverImage;
    public RelativeLayout coverContainer;
    public RoundedImageView headImg;
    public TextView title;
    public ImageView badgeIcon;
    private ShortVideoAggregatePageAdapter adapter;

    public ShortVideoAggregatePageAdapter$ShortVideoTypeViewHolder(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter) {
    }
}
