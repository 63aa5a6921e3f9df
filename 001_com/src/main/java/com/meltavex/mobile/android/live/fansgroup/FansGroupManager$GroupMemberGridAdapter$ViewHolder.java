/*
 * Caches the avatar and two badge views of one member grid cell, so getView can rebind a recycled
 * cell without looking its views up again.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class FansGroupManager$GroupMemberGridAdapter$ViewHolder {
    RoundedImageView avatar;
    ImageView badgeImage;
    ImageView badgeLogo;

    private FansGroupManager$GroupMemberGridAdapter adapter;

    private FansGroupManager$GroupMemberGridAdapter$ViewHolder(FansGroupManager$GroupMemberGridAdapter adapter) {
    }

    FansGroupManager$GroupMemberGridAdapter$ViewHolder(FansGroupManager$GroupMemberGridAdapter adapter, byte ignored) {
        this(adapter);
    }
}
