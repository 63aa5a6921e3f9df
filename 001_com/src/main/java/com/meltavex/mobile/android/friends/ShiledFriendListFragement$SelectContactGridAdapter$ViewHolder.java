/*
 * Per-row holder for the selection grid; getView stores it as the row view's tag, so a recycled
 * row reuses its image view without calling findViewById again.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class ShiledFriendListFragement$SelectContactGridAdapter$ViewHolder {
    AutoAttachRecyclingImageView imageView;
    private ShiledFriendListFragement$SelectContactGridAdapter adapter;

    ShiledFriendListFragement$SelectContactGridAdapter$ViewHolder(ShiledFriendListFragement$SelectContactGridAdapter adapter) {
        this.adapter = adapter;
    }
}
