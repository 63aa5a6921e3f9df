/*
 * Click listener that opens the image viewer for the group head picture. With mainUrl set it
 * passes groupHeadUrl first and mainUrl second. Without mainUrl it passes groupHeadUrl for both,
 * and with neither URL the click does nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatImageViewActivity;

class LbsGroupInfoFragment$5 implements View.OnClickListener {
    private LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$5(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.outerFragment.groupInfo.mainUrl != null) {
            ChatImageViewActivity.launchViewer(this.outerFragment.activity, this.outerFragment.groupInfo.groupHeadUrl, this.outerFragment.groupInfo.mainUrl, true, false);
        } else if (this.outerFragment.groupInfo.groupHeadUrl != null) {
            ChatImageViewActivity.launchViewer(this.outerFragment.activity, this.outerFragment.groupInfo.groupHeadUrl, this.outerFragment.groupInfo.groupHeadUrl, true, false);
        }
    }
}
