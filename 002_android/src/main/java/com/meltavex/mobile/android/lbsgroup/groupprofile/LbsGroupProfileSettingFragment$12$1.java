/*
 * Positive-button listener of the confirmation shown when action is 110. It asks ServiceProvider
 * to clear this group's chat history on the server, passing 2 and false, and reports to the $11
 * callback held by $12.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class LbsGroupProfileSettingFragment$12$1 implements View.OnClickListener
{
    private LbsGroupProfileSettingFragment$12 outer;

    LbsGroupProfileSettingFragment$12$1(LbsGroupProfileSettingFragment$12 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void onClick(final View v)
    {
        ServiceProvider.clearGroupChatHistory(outer.fragment.groupInfo.groupId, 2, false, outer.response);
    }
}
