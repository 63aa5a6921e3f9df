/*
 * Runnable that $7 posts with a successful notify reply. Code 1 commits the requested type to the
 * fragment and to groupInfo and stores groupInfo through GroupManager. Any other code shows the
 * server summary and leaves the fragment's notifyType unchanged, so $7$2 resets the switch to the
 * last confirmed type.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupProfileSettingFragment$7$1 implements Runnable {
    private LbsGroupProfileSettingFragment$7 outer;
    private JsonObject map;

    LbsGroupProfileSettingFragment$7$1(LbsGroupProfileSettingFragment$7 response, JsonObject map) {
        this.outer = response;
        this.map = map;
    }

    @Override
    public void run() {
        int status = (int) map.getNum("code");
        String summary = this.map.getString("summary");
        if (status == 1) {
            this.outer.fragment.notifyType = this.outer.notifyType;
            this.outer.fragment.groupInfo.notifyType = this.outer.notifyType;
            GroupManager.INSTANCE.storeGroupInfo(this.outer.fragment.groupInfo);
        } else {
            Methods.showToast(summary, false);
        }

    }
}
