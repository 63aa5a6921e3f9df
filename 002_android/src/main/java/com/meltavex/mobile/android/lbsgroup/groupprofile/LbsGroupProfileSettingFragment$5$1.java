/*
 * UI-thread handler for a visibility response that passed Methods.noError. It reads code and
 * summary and toasts the summary only when code is 1 and the summary is non-empty; any other code
 * stays silent.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.Toast;

import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupProfileSettingFragment$5$1 implements Runnable
{
    private LbsGroupProfileSettingFragment$5 outer;
    private JsonObject result;
    
    LbsGroupProfileSettingFragment$5$1(final LbsGroupProfileSettingFragment$5 outer, final JsonObject result)
    {
        this.outer = outer;
        this.result = result;
    }
    
    @Override
    public void run()
    {
        final int n = (int)result.getNum("code");
        final String string = result.getString("summary");
        if (n == 1 && string != null && string.length() > 0) {
            Toast.makeText(outer.fragment.activity, string, Toast.LENGTH_SHORT).show();
        }
    }
}
