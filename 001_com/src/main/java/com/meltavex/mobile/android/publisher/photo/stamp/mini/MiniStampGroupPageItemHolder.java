/*
 * Holds the image and badge views of one category grid cell so MiniStampGroupPageAdapter can
 * rebind a recycled cell without looking its views up again.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class MiniStampGroupPageItemHolder {
    private MiniStampGroupPageAdapter adapter;
    AutoAttachRecyclingImageView stampImage;
    ImageView badge;

    public MiniStampGroupPageItemHolder(MiniStampGroupPageAdapter adapter) {
    }
}
