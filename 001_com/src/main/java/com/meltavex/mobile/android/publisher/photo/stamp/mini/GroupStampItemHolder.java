/*
 * View holder for one cell of the group stamp grid; GroupStampsAdapter fills its image and badge
 * fields after inflating a cell and stores it as that cell's tag.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

final class GroupStampItemHolder {
    private GroupStampsAdapter adapter;
    AutoAttachRecyclingImageView stampImage;
    ImageView badge;

    private GroupStampItemHolder(GroupStampsAdapter adapter) {
    }

    GroupStampItemHolder(GroupStampsAdapter adapter,
                         byte b) {
        this(adapter);
    }
}
