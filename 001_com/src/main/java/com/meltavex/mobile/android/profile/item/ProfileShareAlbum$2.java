/*
 * Share button handler, bound in bindButtons, that opens a share action for the album only after
 * the item has finished publishing.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class ProfileShareAlbum$2 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$2(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        // Any publish state other than 99 only shows a toast. State 99 opens the share action with
        // type 8 and the item's share and sharer ids.
        if (album.feedItem.getPublishState() != 99) {
            Methods.showToast(album.context.getResources().getString(2131757043), false);
        } else {
            album.openShareAction(VarComponent.getCurrentActivity(), 8, album.feedItem.getShareId(), album.feedItem.getSharerId(), "分享相册", "分享");
        }
    }
}
