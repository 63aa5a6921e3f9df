/*
 * Holds the child views of one star list row, so LiveStarListAdapter looks them up once when the
 * row is inflated and reuses them when the row is recycled. The left, right and pair fields belong
 * to the two-card strip that can appear under the star's own details.
 */
package com.meltavex.mobile.android.loginB.register.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class LiveStarListAdapter$LiveStarHolder {
    public FrameLayout rightPairButton;

    public FrameLayout leftPairButton;

    public TextView leftName;

    public TextView rightName;

    public ImageView badgeView;

    /**
     * Holds both pair cards; the adapter switches it between VISIBLE and GONE.
     */
    public LinearLayout pairLayout;

    public RoundedImageView rightAvatar;

    public RoundedImageView leftAvatar;

    public TextView leftLine2;

    public TextView rightLine1;

    public TextView rightLine2;

    public TextView leftLine1;

    public RoundedImageView headImage;

    public TextView nameView;

    public TextView descView;

    public TextView reasonView;

    public ImageView followIcon;

    private LiveStarListAdapter adapter;

    public LiveStarListAdapter$LiveStarHolder(LiveStarListAdapter adapter) {}
}
