/*
 * Holds the avatar view of one selection-strip cell. It is stored as the cell's tag, so getView
 * reuses the view lookup when a cell is recycled.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder {
    private    LbsInviteFrientsFragment$SelectContactGridAdapter adapter;
    AutoAttachRecyclingImageView imageView;

    LbsInviteFrientsFragment$SelectContactGridAdapter$ViewHolder(final LbsInviteFrientsFragment$SelectContactGridAdapter adapter) {
    }

}
