/*
 * Opens the photo viewer for the shared album on click, using the album owner id and name, the
 * album id and the title from the feed item.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareAlbum$10 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$10(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        // Apart from the album fields, the arguments are fixed: nulls, zeros, then -100 and 99 at
        // the end.
        PhotosNew.show(VarComponent.getCurrentActivity(),
                album.feedItem.getAlbumOwnerId(), album.feedItem.getAlbumOwnerName(),
                album.feedItem.getAlbumId(), 0L,
                album.feedItem.getTitle(), null,
                null, null, null, null,
                null, null, 0, null,
                0, 0, -100, 99);
    }
}
