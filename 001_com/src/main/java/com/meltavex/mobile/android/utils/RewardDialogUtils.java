package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

/**
 * Dialogs of the reward screens.
 */
public class RewardDialogUtils {

    /**
     * A message with up to two buttons. A button shows only when its flag is set; dismissOnClick
     * closes the dialog after either button's listener has run.
     */
    public static RenrenConceptDialog showDialog(Activity activity, String message,
            boolean showPositive, String positiveText, View.OnClickListener positiveListener,
            boolean showNegative, boolean dismissOnClick, String negativeText,
            View.OnClickListener negativeListener, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setMessage(message);
        if (showPositive) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (showNegative) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        RenrenConceptDialog dialog = builder.create();
        dialog.setAutoDismiss(dismissOnClick);
        dialog.show();
        return dialog;
    }
}
