/*
 * Supplies the content and handlers of a leave-confirmation dialog, with texts read from the
 * activity's string resources: a title, a message, OK and cancel buttons, and no neutral button or
 * custom view. OK removes the dialog and finishes the activity. The cancel button and a cancel
 * both only remove the dialog by its id. Each action getter returns a new object bound to this
 * instance, and that object reads context and dialogId from it when it runs.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.meltavex.mobile.android.R;

final class DialogUtils$1 implements DialogUtils$ShowAlertDialogInterface {
    final int dialogId;
    final Activity context;
    /**
     * May be null, since createExitDialog passes null through showAlertDialog.
     */
    final DialogUtils$onAction action;

    DialogUtils$1(Activity activity, int id, DialogUtils$onAction onAction) {
        context = activity;
        dialogId = id;
        action = onAction;
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.inner_lib_dialog_title_ask_for_cancel);
    }

    @Override
    public String getNeutralButtonText() {
        return null;
    }

    @Override
    public String getNegativeButtonText() {
        return context.getResources().getString(R.string.inner_lib_dialog_btn_cancel);
    }
    @Override
    public String getPositiveButtonText() {
        return context.getResources().getString(R.string.inner_lib_dialog_btn_ok);
    }
    @Override
    public String getMessage() {
        return context.getResources().getString(R.string.inner_lib_dialog_message_ask_for_cancel);
    }
    @Override
    public Runnable getNeutralAction() {
        return null;
    }
    @Override
    public Runnable getNegativeAction() {
        return new DialogUtils$1$1(this);
    }
    @Override
    public Runnable getPositiveAction() {
        return new DialogUtils$1$3(this);
    }
    @Override
    public DialogInterface.OnCancelListener getCancelListener() {
        return new DialogUtils$1$2(this);
    }

    @Override
    public View getCustomView() {
        return null;
    }
}
