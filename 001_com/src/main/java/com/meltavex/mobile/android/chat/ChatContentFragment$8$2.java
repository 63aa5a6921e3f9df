/*
 * Click handler for the activity-count notice title. It logs an ACTIVITY statistics event with
 * source "4", then opens LbsGroupActivitiesFragment for the fragment's mUserId, passing false and
 * the string "ggal-comment".
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.activities.LbsGroupActivitiesFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;

class ChatContentFragment$8$2 implements View.OnClickListener {
    private ChatContentFragment$8 outer;

    ChatContentFragment$8$2(ChatContentFragment$8 o) {
        this.outer = o;
    }

    @Override
    public void onClick(View view) {
        StatisticsLog.ACTIVITY.log().source("4").commit();
        LbsGroupActivitiesFragment.openByGroupId(this.outer.outer.getActivity(), this.outer.outer.mUserId, false, "ggal-comment");
    }
}
