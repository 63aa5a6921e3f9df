/*
 * Opens the share-album comment screen for the feed item, titled with the album's content title
 * and tagged with the FROM_SHARE_ALBUM source.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;

class ProfileShareAlbum$11 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$11(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        boolean isUnLocked = false;
        // A share status of 2 is passed as the unlock flag 1; any other status passes 0.
        if(album.feedItem.getShareStatus() == 2){
            isUnLocked = true;
        }
        // The last argument is true only when the clicked view is the quick-share card button.
        ShareAlbumCommentFragment.show(VarComponent.getCurrentActivity(), album.feedItem, album.getContentTitle().toString(), BaseCommentFragment.FROM_SHARE_ALBUM,isUnLocked?1:0, v.getId() == R.id.card_all_user_quick_share);
    }
}
