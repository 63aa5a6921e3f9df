/*
 * Positive-button handler of the 35005 dialog. It opens RewardBindPhoneFragment through
 * TerminalIAcitvity for a result, using request code 2 and a bundle whose "type" entry is 2, with
 * the owning activity as the starting context.
 */
package com.meltavex.mobile.android.live.preview;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.reward.bindphone.RewardBindPhoneFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class LivePreRoomActivity$3$4 implements View.OnClickListener {
    private LivePreRoomActivity$3 dialogTask;

    LivePreRoomActivity$3$4(LivePreRoomActivity$3 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        TerminalIAcitvity.startFragmentForResult(
                dialogTask.activity,
                RewardBindPhoneFragment.class,
                bundle,
                2);
    }
}
