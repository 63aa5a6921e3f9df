/*
 * Serves as the second listener of the game exit dialog. It only dismisses the dialog, so the
 * broadcast and the game keep running.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

class LiveRecorderActivity$35$2 implements View.OnClickListener {
    private LiveRecorderActivity$35 owner;

    LiveRecorderActivity$35$2(LiveRecorderActivity$35 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialogHelper.dismissGameExitDialog();
    }
}
