/*
 * Click handler on the action button for user type 1. It opens LbsGroupTransferFragment with the
 * group id under group_id, then logs a LBSGPAGE statistics entry with value 5.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupTransferFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;

class LbsGroupProfileSettingFragment$14 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$14(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        b.putLong("group_id", this.fragment.groupInfo.groupId);
        LbsGroupTransferFragment.show(this.fragment.getActivity(), b);
        StatisticsLog.LBSGPAGE.log().setValue("5").commit();
    }
}
