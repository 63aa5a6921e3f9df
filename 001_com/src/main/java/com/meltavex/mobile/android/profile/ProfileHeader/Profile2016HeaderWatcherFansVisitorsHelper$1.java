/*
 * Click handler for the fans entry of a profile header. It records an operation log for the click,
 * then opens PageContentFragment with the profile's user id and a fans count, reading isSelf,
 * mProfileModel and activity from the helper it was built with.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class Profile2016HeaderWatcherFansVisitorsHelper$1 implements View.OnClickListener {
    private Profile2016HeaderWatcherFansVisitorsHelper helper;

    Profile2016HeaderWatcherFansVisitorsHelper$1(Profile2016HeaderWatcherFansVisitorsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        //统计自己的“粉丝”和他人的“他/她的粉丝”点击
        if (helper.isSelf) {
            OpLog.forPage("Hf").withAction("Ac").commit();
        } else {
            OpLog.forPage("Db").withAction("Db").commit();
        }
        // Another user's fans list is pushed inside the current activity with otherFansCount and
        // isformFans. The user's own list opens through TerminalIAcitvity with fansCount, a from
        // value of 2 and the whole model.
        if (!helper.isSelf) {
            Bundle b = new Bundle();
            b.putLong("userId", helper.mProfileModel.uid);
            b.putBoolean("isformFans", true);
            b.putInt("mFansCount", helper.mProfileModel.otherFansCount);
            helper.activity.pushFragment(PageContentFragment.class, b, null);
        } else {

            Bundle b = new Bundle();
            b.putInt("from", 2);
            b.putLong("userId", helper.mProfileModel.uid);
            b.putInt("mFansCount", helper.mProfileModel.fansCount);
            b.putSerializable("model", helper.mProfileModel);
            TerminalIAcitvity.showFragment(helper.activity, PageContentFragment.class, b, null);
        }
    }
}
