/*
 * buildAlertDialog reads these getters to build an AlertDialog, and a null title, message, or
 * positive or negative button text leaves that part out. It does not read the neutral text, the
 * neutral action or the custom view.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.DialogInterface;
import android.view.View;

// 包装了dialog的上下文，监听，包括title，message，button
public interface DialogUtils$ShowAlertDialogInterface {
    public String getTitle();

    public String getMessage();

    public String getPositiveButtonText();

    public String getNeutralButtonText();

    public String getNegativeButtonText();

    public Runnable getNegativeAction();

    public Runnable getPositiveAction();

    public Runnable getNeutralAction();

    public DialogInterface.OnCancelListener getCancelListener();

    public View getCustomView();

}
