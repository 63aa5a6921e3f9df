/*
 * Runnable run on the application handler after a notify-type response passes Methods.noError.
 * With code 1 it writes the requested type to both the fragment and groupInfo and saves groupInfo
 * through GroupManager. Otherwise it toasts the server's summary and leaves the fragment's
 * notifyType unchanged.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupProfileSettingFragment$7$1 implements Runnable
{
    private LbsGroupProfileSettingFragment$7 outer;
    private JsonObject result;
    
    LbsGroupProfileSettingFragment$7$1(final LbsGroupProfileSettingFragment$7 outer, final JsonObject result)
    {
        this.outer = outer;
        this.result = result;
    }
    
    @Override
    public void run()
    {
        final int n = (int)result.getNum("code");
        final String string = result.getString("summary");
        if (n == 1) {
            outer.fragment.notifyType = outer.notifyType;
            outer.fragment.groupInfo.notifyType = outer.notifyType;
            GroupManager.INSTANCE.storeGroupInfo(outer.fragment.groupInfo);
        }
        else
        {
            Methods.showToast(string, false);
        }
    }
}
