/*
 * Click handler for the comment button: it sets the feed item's click source to 2, then passes the
 * same click on to the album's comment entry listener.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

class ProfileShareAlbum$1 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$1(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        album.feedItem.setClickSource(2);
        album.getCommentEntryListener().onClick(v);
    }
}
