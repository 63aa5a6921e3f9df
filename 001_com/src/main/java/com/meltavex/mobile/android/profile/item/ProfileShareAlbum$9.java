/*
 * Album comment handler returned by getAlbumCommentListener. It logs statistics event "6", then
 * opens the album comment screen for the album's owner name and id, album id and title, with the
 * FROM_ALBUM source.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;

class ProfileShareAlbum$9 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$9(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.logEvent("6");
        AlbumCommentFragment.show(VarComponent.getCurrentActivity(), album.feedItem.getAlbumOwnerName(),
                album.feedItem.getAlbumOwnerId(), album.feedItem.getAlbumId(), album.feedItem.getTitle(),
                BaseCommentFragment.FROM_ALBUM);
    }
}
