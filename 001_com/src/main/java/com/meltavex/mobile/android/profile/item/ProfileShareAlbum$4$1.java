/*
 * Confirm-button listener for the dialog from ProfileShareAlbum$4. It starts the delete request
 * for the parent's album through requestDelete.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

class ProfileShareAlbum$4$1 implements
        View.OnClickListener {
    private ProfileShareAlbum$4 parent;

    ProfileShareAlbum$4$1(ProfileShareAlbum$4 listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View v) {
        ProfileShareAlbum.requestDelete(parent.album);
    }
}
