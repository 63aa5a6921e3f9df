package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.reward.RewardAnyInputDialog;
import com.meltavex.mobile.android.ui.reward.RewardWayDialog;
import com.meltavex.mobile.net.INetResponse;

/**
 * Dialogs of the reward screens.
 */
public class RewardDialogUtils {

    /**
     * Reward (tip) for a user's content; args hold userName, userId, resourceId and resourceType.
     * Paying is not available in this build, so every reward answers unpaid: the dialog says so
     * and response, which the page uses after a paid reward, is not called.
     */
    public static RenrenConceptDialog showRewardDialog(Activity activity, boolean cancelable, Bundle args,
            INetResponse response) {
        String name = args == null ? null : args.getString("userName");
        String message = "打赏" + (TextUtils.isEmpty(name) ? "" : "给" + name) + "未完成：暂不支持支付";
        return showDialog(activity, message, true, "知道了", null, false, true, null, null, cancelable);
    }

    /**
     * The input dialog of a reward of any amount (not shown yet): the title, confirm and cancel
     * buttons each shown only when their flag is set, an optional message, the input's hint and
     * input type (0 for a decimal amount).
     */
    public static RewardAnyInputDialog createAnyInputDialog(Activity activity, String title, boolean showTitle,
            String confirmText, boolean showConfirm, String cancelText, boolean showCancel, String message,
            String hint, int inputType) {
        RewardAnyInputDialog dialog = new RewardAnyInputDialog(activity);
        dialog.setTitleText(title, showTitle);
        dialog.setConfirmText(confirmText, showConfirm);
        dialog.setCancelText(cancelText, showCancel);
        dialog.setMessageText(message);
        dialog.setInput(hint, inputType);
        return dialog;
    }

    /**
     * Lets the user pick how to pay price: payWay is checked first; confirm hands the choice to
     * confirmPay. onDismiss runs however the dialog closes.
     */
    public static RewardWayDialog showPayWayDialog(Activity activity, String price, RewardWayDialog.IConfirmPay confirmPay,
            int payWay, boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        RewardWayDialog dialog = new RewardWayDialog(activity, price, payWay, confirmPay);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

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
