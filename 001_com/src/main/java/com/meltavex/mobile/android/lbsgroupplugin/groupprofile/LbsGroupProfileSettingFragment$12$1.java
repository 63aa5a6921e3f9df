/*
 * Positive-button handler of the action-110 confirmation built in $12. It asks the server to clear
 * the group's flash chat list, passing 2 and false, and leaves the reply to the shared $11
 * response.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class LbsGroupProfileSettingFragment$12$1 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment$12 outer;

    LbsGroupProfileSettingFragment$12$1(LbsGroupProfileSettingFragment$12 listener) {
        this.outer = listener;
    }

    @Override
    public void onClick(View view) {
        ServiceProvider.clearFlashChatList(outer.fragment.groupInfo.groupId, 2, false, outer.response);
    }
}
