/*
 * Click handler for the visitor entry of a profile header. After logging the click, it opens
 * ProfileVisitorFragment for the shown profile. For another user this is gated by that user's
 * privacy flag; on the user's own page it depends on a computed access flag.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileVisitorFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;

class Profile2016HeaderWatcherFansVisitorsHelper$3 implements View.OnClickListener {
    private Profile2016HeaderWatcherFansVisitorsHelper helper;

    Profile2016HeaderWatcherFansVisitorsHelper$3(Profile2016HeaderWatcherFansVisitorsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        //统计点击他人的“他/她的访客”和自己的“最近来访”
        if (helper.isSelf) {
            OpLog.forPage("Db").withAction("Ba").commit();
        } else {
            OpLog.forPage("Da").withAction("Aa").commit();
        }
        // For another user the list opens only when visitorsVisible is set; otherwise a toast is
        // shown instead.
        if (!helper.isSelf) {
            boolean isVip = ProfileDataHelper.getInstance().isVip();
            if (helper.mProfileModel.visitorsVisible) {
                ProfileVisitorFragment.show(helper.activity, helper.mProfileModel, "prof", isVip);
            } else {
                Methods.showToast("由于对方的隐私设置，您没有权限查看当前用户的访客情况", true);
            }
        } else {
            // Access comes from hasVisitorPrivilege, or else from a consumeLevel.level of 2 or
            // more or a liveVipState of 1; for example, level 1 with liveVipState 0 gives false.
            boolean canAccess;
            if (helper.mProfileModel.hasVisitorPrivilege) {
                canAccess = true;
            } else {
                if (helper.mProfileModel.consumeLevel.level >= 2 || helper.mProfileModel.liveVipState == 1) {
                    canAccess = true;
                } else {
                    canAccess = false;
                }
            }
            ProfileVisitorFragment.showWithBadgeCount(helper.activity, helper.mProfileModel, "metb", canAccess, helper.visitorCount);
            // After opening, the stored visitor state is cleared with an empty head URL. The -1
            // keeps the stored visitor total, and the 0 resets the badge count.
            helper.updateVisitorState(false, "", -1, 0);
        }
    }
}
