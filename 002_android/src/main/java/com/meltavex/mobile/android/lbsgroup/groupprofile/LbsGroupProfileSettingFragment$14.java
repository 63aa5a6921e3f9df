/*
 * Action-button listener for userType 1. It opens LbsGroupTransferFragment with the group id under
 * group_id, then commits a LBSGPAGE statistics entry with action "5".
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.statisticsLog.StatisticsLog;

class LbsGroupProfileSettingFragment$14 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$14(LbsGroupProfileSettingFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putLong("group_id", this.fragment.groupInfo.groupId);
        LbsGroupTransferFragment.show(this.fragment.getBaseActivity(), args);
        StatisticsLog.LBSGPAGE.log().setAction("5").commit();
    }
}
