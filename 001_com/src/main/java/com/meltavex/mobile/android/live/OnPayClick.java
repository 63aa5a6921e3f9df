/*
 * Handles the confirm button of the never-pay dialog. It logs an OpLog event, then creates a
 * FirstPayDialog, stores it in the fragment's firstPayDialog field and shows it with
 * OnFirstPayConfirmClick as its confirm listener.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.profile.dialog.FirstPayDialog;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class OnPayClick implements View.OnClickListener {
    final ShowNeverBuyDialogTask dialogTask;

    OnPayClick(final ShowNeverBuyDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View v) {
        OpLog.of("Bq").setSecondLevel("Ae").commit();
        // Kept on the fragment because OnFirstPayConfirmClick reads isWeiPayChecked from this
        // field.
        dialogTask.callback.resultTask.callback.fragment.firstPayDialog = new FirstPayDialog(
                dialogTask.callback.resultTask.callback.fragment.getActivity());
        dialogTask.callback.resultTask.callback.fragment.firstPayDialog
                .setConfirmListener(new OnFirstPayConfirmClick(this))
                .show();
    }
}
