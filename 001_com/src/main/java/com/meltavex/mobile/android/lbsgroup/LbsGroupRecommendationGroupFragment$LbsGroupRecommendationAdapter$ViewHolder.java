/*
 * Holds the child views of one recommendation cell, so getView looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$ViewHolder {
    private LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter adapter;
    /**
     * getView fills all five view fields right after construction.
     */
    AutoAttachRecyclingImageView avatarView;
    TextView nameView;
    TextView memberCountView;
    TextView descriptionView;
    ImageView iconView;

    LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$ViewHolder(LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter adapter) {
    }
}
