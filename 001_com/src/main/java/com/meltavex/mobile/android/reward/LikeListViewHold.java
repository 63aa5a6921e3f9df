/*
 * Holds the views of one adapter row: each array has four slots, one per user cell, filled by the
 * adapter from its matching id tables and cached on the row view as its tag so recycled rows skip
 * the lookups.
 */
package com.meltavex.mobile.android.reward;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

final class LikeListViewHold {
    public LinearLayout cellLayouts[] = new LinearLayout[4];
    public RoundedImageView avatars[] = new RoundedImageView[4];
    public TextView nameViews[] = new TextView[4];
    public AutoAttachRecyclingImageView photoViews[] = new AutoAttachRecyclingImageView[4];
    public TextView countViews[] = new TextView[4];

    private RewardUsrtAdapter adapter;

    LikeListViewHold(RewardUsrtAdapter adapter) {
        this.adapter = adapter;
    }
}
