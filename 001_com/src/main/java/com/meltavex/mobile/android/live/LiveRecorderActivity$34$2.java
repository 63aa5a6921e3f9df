/*
 * Serves as the second listener of the exit dialog. It only dismisses the dialog and leaves the
 * recorder and the live room untouched.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

class LiveRecorderActivity$34$2 implements View.OnClickListener {
    private LiveRecorderActivity$34 owner;

    LiveRecorderActivity$34$2(LiveRecorderActivity$34 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialogHelper.dismissExitDialog();
    }
}
