/*
 * Asks the user to confirm before deleting the shared album. addActions registers it as the
 * ACTION_DELETE listener. The album field is package-visible so that the confirm-button listener
 * ProfileShareAlbum$4$1 can reach it.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class ProfileShareAlbum$4 implements View.OnClickListener {
    final ProfileShareAlbum album;

    ProfileShareAlbum$4(
            ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {

        // The message comes from the feed item through getDeleteMessage. Only the positive button
        // sends the delete request. The negative button has no listener, so choosing it deletes
        // nothing.
        new RenrenConceptDialog.Builder(
                VarComponent.getTopActivity())
                .setMessage(
                        NewsfeedEvent.getDeleteMessage(album.feedItem))
                .setPositiveButton(
                        RenrenApplication.getContext().getResources().getString(2131755665),
                        new ProfileShareAlbum$4$1(this))
                .setNegativeButton(
                        RenrenApplication.getContext().getResources().getString(2131755652),
                        null).create().show();
    }
}
