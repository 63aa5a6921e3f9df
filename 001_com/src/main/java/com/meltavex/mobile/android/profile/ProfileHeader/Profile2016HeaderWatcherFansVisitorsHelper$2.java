/*
 * Click handler for the follow entry of a profile header. It logs the click under a page and
 * action that differ by isSelf, then opens PageContentFragment with from set to 1 and the follow
 * count stored under the key mFansCount.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class Profile2016HeaderWatcherFansVisitorsHelper$2 implements View.OnClickListener {
    private Profile2016HeaderWatcherFansVisitorsHelper helper;

    Profile2016HeaderWatcherFansVisitorsHelper$2(Profile2016HeaderWatcherFansVisitorsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // 统计自己的“关注”和他人的“他/她的关注”点击
        if (helper.isSelf) {
            OpLog.forPage("Hf").withAction("Ab").commit();
        } else {
            OpLog.forPage("Db").withAction("Cb").commit();
        }
        // Another user's follow list is pushed inside the current activity with otherFollowCount
        // and isFromProfileFlow. The user's own list opens through TerminalIAcitvity with
        // followCount.
        if (!helper.isSelf) {
            Bundle b = new Bundle();
            b.putInt("from", 1);
            b.putLong("userId", helper.mProfileModel.uid);
            b.putInt("mFansCount", helper.mProfileModel.otherFollowCount);
            b.putBoolean("isFromProfileFlow", true);
            helper.activity.pushFragment(PageContentFragment.class, b, null);
        } else {
            Bundle b = new Bundle();
            b.putInt("from", 1);
            b.putLong("userId", helper.mProfileModel.uid);
            b.putInt("mFansCount", helper.mProfileModel.followCount);
            TerminalIAcitvity.showFragment(helper.activity, PageContentFragment.class, b, null);
        }
    }
}
