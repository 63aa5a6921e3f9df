/*
 * Join button listener, used while the user has not joined. It shows the progress dialog and sends
 * the join request with a fixed source tag.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

class LbsGroupActivityDetailFragment$2$2 implements View.OnClickListener {
    final LbsGroupActivityDetailFragment$2 outerAction;

    LbsGroupActivityDetailFragment$2$2(LbsGroupActivityDetailFragment$2 outerAction) {
        this.outerAction = outerAction;
    }

    @Override
    public void onClick(View v) {
        this.outerAction.fragment.joinProgressDialog.show();
        INetResponse response = new LbsGroupActivityDetailFragment$2$2$1(this);
        // activityId is narrowed to int. The reply handler dismisses the progress dialog.
        ServiceProvider.joinGroupActivity(this.outerAction.fragment.groupId, (int) this.outerAction.fragment.activityId, response, "ggap-endpage");
    }
}
