/*
 * View holder for tag rows (view type 2). It is filled once on inflation and kept in the row's
 * tag, so binding a recycled row reuses these references.
 */
package com.meltavex.mobile.android.video;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ShortVideoAggregatePageAdapter$TagTypeViewHolder {
    public RelativeLayout container;
    public AutoAttachRecyclingImageView coverImage;
    public TextView tagText;
    public TextView countText;
    private ShortVideoAggregatePageAdapter adapter;

    public ShortVideoAggregatePageAdapter$TagTypeViewHolder(ShortVideoAggregatePageAdapter shortVideoAggregatePageAdapter) {
    }
}
