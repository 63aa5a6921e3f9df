/*
 * Click listener for the chat background item that opens ChatBackgroundFragment for this group
 * with request code 1001. The fragment's onActivityResult matches that code against
 * backgroundRequestCode.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatBackgroundFragment;

class LbsGroupProfileSettingFragment$10 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$10(LbsGroupProfileSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View v)
    {
        ChatBackgroundFragment.show(fragment.activity, fragment.groupInfo.groupId, 1001);
    }
}
