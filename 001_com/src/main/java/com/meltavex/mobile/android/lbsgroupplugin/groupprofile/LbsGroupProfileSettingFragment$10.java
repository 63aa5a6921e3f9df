/*
 * Click handler for the chat background row. It opens ChatBackgroundFragment for this group with
 * request code 1001, and onActivityResult handles an OK result for that code by finishing the
 * activity or reopening the chat.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatBackgroundFragment;

class LbsGroupProfileSettingFragment$10 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$10(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ChatBackgroundFragment.start(this.fragment.activity, this.fragment.groupInfo.groupId, 1001);
    }
}
