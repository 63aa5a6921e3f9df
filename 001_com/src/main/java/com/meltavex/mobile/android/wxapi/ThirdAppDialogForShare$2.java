/*
 * Click handler for the dialog's cancel button: like the back button it flags cancellation and
 * reports to the calling app, but then opens NewDesktopActivity with three extras and finishes the
 * current activity instead of unwinding the stack.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class ThirdAppDialogForShare$2 implements View.OnClickListener {
    private ThirdAppDialogForShare dialog;

    ThirdAppDialogForShare$2(ThirdAppDialogForShare dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        ((TerminalIAcitvity) this.dialog.mActivity).thirdAppShareCancel = 1;
        ThirdAppShare.sendResultToThirdApp(this.dialog.mActivity, this.dialog.mBundle);
        this.dialog.dismiss();
        Intent intent = new Intent(this.dialog.mActivity, NewDesktopActivity.class);
        intent.putExtra("extra_sub_fragment_data", new Bundle());
        intent.putExtra("thirdapp_share", true);
        intent.putExtra("extra_show_tab_type", 2);
        this.dialog.mActivity.startActivity(intent);
        // Finishing after startActivity leaves the desktop screen on top instead of this activity.
        this.dialog.mActivity.finish();
    }
}
