/*
 * Confirm-button listener for the dialog from ProfileShareAlbum$5. It starts the delete request
 * for the parent's album through requestDelete.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

class ProfileShareAlbum$5$1 implements
        View.OnClickListener {
    private ProfileShareAlbum$5 parent;

    ProfileShareAlbum$5$1(ProfileShareAlbum$5 listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View v) {
        ProfileShareAlbum.requestDelete(parent.album);
    }
}
