/*
 * Click handler for the share-link entry. It disables the entry and asks the server for a short
 * invite link for this group and the current user. InviteLinkResponse takes the reply and
 * re-enables the entry afterwards.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

class InviteLinkClickListener implements View.OnClickListener {
    final LbsInviteTypeSelectFragment fragment;

    InviteLinkClickListener(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        // the shareLinkItem stays disabled until the response arrives
        fragment.shareLinkItem.setClickable(false);
        ServiceProvider.generateInviteShortLink(new InviteLinkResponse(this), fragment.groupId, Variables.user_id, 1, "", "", false);
    }
}
