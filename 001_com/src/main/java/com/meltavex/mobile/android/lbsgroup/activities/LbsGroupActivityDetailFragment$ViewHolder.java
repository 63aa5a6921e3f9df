/*
 * Caches a grid cell's head image and name views. HeadAdapter stores it as the cell view's tag.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class LbsGroupActivityDetailFragment$ViewHolder {
    AutoAttachRecyclingImageView image;
    TextView userName;
}
