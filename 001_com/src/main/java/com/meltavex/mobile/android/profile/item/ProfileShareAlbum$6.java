/*
 * Favorite handler returned by getFavoriteListener. It opens openShareAction with type 8 and the
 * item's share and sharer ids, just as ProfileShareAlbum$3 does.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareAlbum$6 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$6(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        album.openShareAction(VarComponent.getCurrentActivity(), 8, album.feedItem.getShareId(), album.feedItem.getSharerId(), "收藏相册", "收藏");
    }
}
