/*
 * Confirm listener for cancelling the activity. It sends the cancel request for the fragment's
 * group and activity id, narrowed to int, and the matching response class handles the reply.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

class LbsGroupActivityDetailFragment$9$2 implements View.OnClickListener {
    final LbsGroupActivityDetailFragment$9 outerClick;

    LbsGroupActivityDetailFragment$9$2(LbsGroupActivityDetailFragment$9 outerClick) {
        this.outerClick = outerClick;
    }

    @Override
    public void onClick(View v) {
        INetResponse response = new LbsGroupActivityDetailFragment$9$2$1(this);
        ServiceProvider.cancelGroupActivtiy(outerClick.fragment.groupId, (int) outerClick.fragment.activityId, response, false);
    }
}
