/*
 * Opens the image viewer for the group head on click. When mainUrl is set it passes groupHeadUrl
 * and mainUrl; otherwise it passes groupHeadUrl in both places. When both URLs are null the click
 * does nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatImageViewActivity;

class LbsGroupInfoFragment$5 implements View.OnClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$5(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // mainUrl takes precedence; groupHeadUrl is used in its place only when mainUrl is null.
        if (this.fragment.groupInfo.mainUrl != null) {
            ChatImageViewActivity.show(this.fragment.activity, this.fragment.groupInfo.groupHeadUrl, this.fragment.groupInfo.mainUrl, true);
        } else if (this.fragment.groupInfo.groupHeadUrl != null) {
            ChatImageViewActivity.show(this.fragment.activity, this.fragment.groupInfo.groupHeadUrl, this.fragment.groupInfo.groupHeadUrl, true);
        }
    }
}
