/*
 * Acts as the confirm listener of the quit dialog. It sends the reject request for this group and
 * activity, and the matching response class handles the reply.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

class LbsGroupActivityDetailFragment$2$1$2 implements View.OnClickListener {
    final LbsGroupActivityDetailFragment$2$1 quitClick;

    LbsGroupActivityDetailFragment$2$1$2(LbsGroupActivityDetailFragment$2$1 quitClick) {
        this.quitClick = quitClick;
    }

    @Override
    public void onClick(View v) {
        INetResponse response = new LbsGroupActivityDetailFragment$2$1$2$1(this);
        // activityId is narrowed to int for the call, so values outside the int range wrap.
        ServiceProvider.rejectGroupActivity(this.quitClick.outerAction.fragment.groupId,
                (int) this.quitClick.outerAction.fragment.activityId, response);

    }
}
