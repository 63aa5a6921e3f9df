/*
 * Runnable posted to the application handler with a dismiss response that passed Methods.noError.
 * Code 1 queues the local removal step, which clears the loading state itself once done. Any other
 * code toasts the server summary and clears loading here.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupProfileSettingFragment$6$1 implements Runnable
{
    final   LbsGroupProfileSettingFragment$6             outer;
    private JsonObject                                 result;
    
    LbsGroupProfileSettingFragment$6$1(final LbsGroupProfileSettingFragment$6 outer, final JsonObject result)
    {
        this.outer = outer;
        this.result = result;
    }
    
    @Override
    public void run()
    {
        if ((int)result.getNum("code") == 1)
        {
            DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$6$1$1(this));
        }
        else
        {
            Methods.showToast(result.getString("summary"), false);
            outer.fragment.setLoading(false);
        }
    }
}
