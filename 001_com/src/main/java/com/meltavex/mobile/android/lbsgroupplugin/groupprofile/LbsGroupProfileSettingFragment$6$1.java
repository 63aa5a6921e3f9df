/*
 * Runnable that $6 posts to the application handler with a successful dismiss reply. It reads the
 * reply's code to choose between removing the group locally and showing an error toast.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupProfileSettingFragment$6$1 implements Runnable {
    final LbsGroupProfileSettingFragment$6 outer;
    private JsonObject map;

    LbsGroupProfileSettingFragment$6$1(LbsGroupProfileSettingFragment$6 response, JsonObject map) {
        this.outer = response;
        this.map = map;
    }

    /**
     * Code 1 removes the group locally through a DB request; any other code shows the server
     * summary and hides progress.
     */
    @Override
    public void run() {
        int status = (int) this.map.getNum("code");
        if (status == 1) {
            // Progress stays shown on this branch; $6$1$1 hides it once the local removal
            // finishes.
            DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$6$1$1(this));
        } else {
            String summary = this.map.getString("summary");
            Methods.showToast(summary, false);
            this.outer.fragment.setProgressVisible(false);
        }

    }
}
