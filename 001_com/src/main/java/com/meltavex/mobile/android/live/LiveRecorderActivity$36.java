/*
 * Shows a dialog after the publish channel fails to be created. The negative button releases the
 * recorder and exits, and the positive button retries publishing.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LiveRecorderActivity$36 implements Runnable {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$36(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    @Override
    public void run() {
        // setCanceledOnTouchOutside(false) keeps a tap outside the dialog from closing it without
        // either choice.
        new RenrenConceptDialog.Builder(activity).setMessage("创建直播通道失败，请重试").setCanceledOnTouchOutside(false).setNegativeButton("退出", new LiveRecorderActivity$36$2(this)).setPositiveButton("重试", new LiveRecorderActivity$36$1(this)).create().show();
    }
}
