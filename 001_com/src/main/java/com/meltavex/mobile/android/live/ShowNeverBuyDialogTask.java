/*
 * Posted to the UI thread by FirstRechargeCallback when firstRecharge is 0. It logs an OpLog event
 * and shows a NeverPayDialog filled with the fragment's userName and userAvatarUrl, whose confirm
 * button opens the first-pay dialog through OnPayClick.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.profile.dialog.NeverPayDialog;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class ShowNeverBuyDialogTask implements Runnable {
    final FirstRechargeCallback callback;

    ShowNeverBuyDialogTask(final FirstRechargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        OpLog.of("Bq").setSecondLevel("Ae").setThirdLevel("Aa").commit();
        new NeverPayDialog(callback.resultTask.callback.fragment.getActivity())
                .setUserName(callback.resultTask.callback.fragment.userName)
                .setAvatarUrl(callback.resultTask.callback.fragment.userAvatarUrl)
                .setConfirmListener(new OnPayClick(this))
                .show();
    }
}
