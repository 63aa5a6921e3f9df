/*
 * Runnable run on the activity's UI thread after a server-side history clear succeeds. It
 * broadcasts clear_flash_chat_history_activity so receivers registered for that action can react.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Intent;

class LbsGroupProfileSettingFragment$11$1 implements Runnable
{
    private LbsGroupProfileSettingFragment$11 outer;

    LbsGroupProfileSettingFragment$11$1(LbsGroupProfileSettingFragment$11 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void run()
    {
        outer.fragment.activity.sendBroadcast(new Intent("clear_flash_chat_history_activity"));
    }
}
