/*
 * Share handler returned by getShareListener. It works like ProfileShareAlbum$2 but runs a
 * phone-binding check first.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class ProfileShareAlbum$7 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$7(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        // When checkBindPhone returns true, the click ends here and nothing else happens.
        if (BindPhoneUtils.checkBindPhone(VarComponent.getCurrentActivity())) {
            return;
        }
        // A publish state other than 99 shows only a toast. State 99 opens the share action with
        // type 8.
        if (album.feedItem.getPublishState() != 99) {
            Methods.showToast(album.context.getResources().getString(2131757043), false);
        } else {
            album.openShareAction(VarComponent.getCurrentActivity(), 8, album.feedItem.getShareId(), album.feedItem.getSharerId(), "分享相册", "分享");
        }
    }
}
