/*
 * On click, opens the favorite action for the shared album through openShareAction, with type 8
 * and the item's share and sharer ids; addActions registers it as the IMG_SHARE action.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareAlbum$3 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$3(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        album.openShareAction(VarComponent.getCurrentActivity(), 8, album.feedItem.getShareId(), album.feedItem.getSharerId(), "收藏相册", "收藏");
    }
}
