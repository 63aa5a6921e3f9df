/*
 * Click handler for the dialog's back button: it marks the share as cancelled, sends the result to
 * the calling app, closes the dialog and then trims the activity stack.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.View;

import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

class ThirdAppDialogForShare$1 implements View.OnClickListener {
    private ThirdAppDialogForShare dialog;

    ThirdAppDialogForShare$1(ThirdAppDialogForShare dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        ((TerminalIAcitvity) this.dialog.mActivity).thirdAppShareCancel = 1;
        ThirdAppShare.sendResultToThirdApp(this.dialog.mActivity, this.dialog.mBundle);
        this.dialog.dismiss();
        // Example: with 5 tracked activities and activityCount 3 the loop runs at sizes 5 and 4,
        // finishing two; -1 means no count was passed, so every activity is finished.
        if (this.dialog.activityCount != -1) {
            // 关闭多出的 Activity，回到进入分享前的层级
            for (int size = Variables.activityList.size(); size > this.dialog.activityCount; size--) {
                Variables.popActivity().finish();
            }
            return;
        }
        Variables.finishAllActivities();
    }
}
