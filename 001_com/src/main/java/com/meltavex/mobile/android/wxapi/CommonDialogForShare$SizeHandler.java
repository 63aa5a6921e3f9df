/*
 * Moves the dialog's content container in response to layout messages by setting its BELOW rule
 * and top margin, then invalidating resizeLayout. Message 0, sent on every window focus change,
 * and resetHeightWhat set fixed margins. MSG_SIZE_CHANGED tracks the tallest measured height and
 * shifts the container up when the reported height falls to or below arg2, or back to margin 0
 * when it first grows past defaultHeight. Other messages are ignored.
 */
package com.meltavex.mobile.android.wxapi;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

public class CommonDialogForShare$SizeHandler extends Handler {
    private CommonDialogForShare owner;

    public CommonDialogForShare$SizeHandler(CommonDialogForShare dialog) {
        this.owner = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        CommonDialogForShare dialog = this.owner;
        if (message.what == 0) {
            dialog.containerParams.addRule(RelativeLayout.BELOW, 2131297943);
            dialog.containerParams.topMargin = 0;
        } else if (message.what == dialog.resetHeightWhat) {
            int shiftHeight = message.arg1;
            dialog.containerParams.addRule(RelativeLayout.BELOW, 2131297943);
            // Example: maxHeight 900 and arg1 300 give topMargin -900 + 300 = -600.
            dialog.containerParams.topMargin = -dialog.maxHeight + shiftHeight;
        } else if (message.what == CommonDialogForShare.MSG_SIZE_CHANGED) {
            int measuredHeight = dialog.resizeLayout.getMeasuredHeight();
            // maxHeight only grows, so the collapsed offset is measured from the tallest height
            // seen.
            if (measuredHeight > dialog.maxHeight) {
                dialog.maxHeight = measuredHeight;
            }
            int reportedHeight = message.arg1;
            // Example: maxHeight 800, arg1 500 and arg2 600 give topMargin -800 + 500 = -300, with
            // expanded set to false.
            if (reportedHeight <= message.arg2) {
                dialog.expanded = false;
                dialog.containerParams.addRule(RelativeLayout.BELOW, 2131297943);
                dialog.containerParams.topMargin = -dialog.maxHeight + reportedHeight;
                dialog.containerLayout.setLayoutParams(dialog.containerParams);
                dialog.resizeLayout.invalidate();
                return;
            } else if (!dialog.expanded && reportedHeight > dialog.defaultHeight) {
                dialog.expanded = true;
                dialog.containerParams.addRule(RelativeLayout.BELOW, 2131297943);
                dialog.containerParams.topMargin = 0;
                dialog.containerLayout.setLayoutParams(dialog.containerParams);
                dialog.resizeLayout.invalidate();
                return;
            } else {
                return;
            }
        } else {
            return;
        }
        // Shared tail for message 0 and resetHeightWhat.
        dialog.containerLayout.setLayoutParams(dialog.containerParams);
        dialog.resizeLayout.invalidate();
    }
}
