/*
 * Shows a payment-method picker for the current user and hands the confirm tap to a listener
 * supplied by the caller. onCreate fills the name and id labels from the static Variables fields,
 * then sends taps on every interactive view to onClick in this class. The two method icons work as
 * a radio pair: tapping one sets weiPayChecked and swaps both images. The caller reads the choice
 * through isWeiPayChecked inside its confirm listener.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

public class FirstPayDialog extends Dialog implements View.OnClickListener {
    // 微信支付
    private ImageView weiPayCheckBtn;
    // 支付宝支付
    private ImageView alipayCheckBtn;

    /**
     * True after the WeChat icon is tapped and false after the Alipay icon; it starts false, and
     * only those two taps change it.
     */
    private boolean weiPayChecked;

    private TextView userNameView;
    private TextView userIdView;

    /**
     * Optional; confirm taps do nothing while it is null.
     */
    private View.OnClickListener confirmListener;

    public boolean isWeiPayChecked () {
        return weiPayChecked;
    }

    public FirstPayDialog(Context context) {
        super(context,R.style.dialog_remove_black_bg);
    }

    public FirstPayDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss, so the listener must close the dialog itself if that is
        // wanted; only the close view dismisses here.
        switch (v.getId()) {
            case R.id.first_pay_dialog_close:
                dismiss();
                break;
            case R.id.first_pay_dialog_weipay_checkbtn:
                weiPayChecked = true;
                alipayCheckBtn.setImageResource(R.drawable.recharge_token_money_payway_unchecked);
                weiPayCheckBtn.setImageResource(R.drawable.recharge_token_money_payway_checked);
                break;
            case R.id.first_pay_dialog_alipay_checkbtn:
                weiPayChecked = false;
                alipayCheckBtn.setImageResource(R.drawable.recharge_token_money_payway_checked);
                weiPayCheckBtn.setImageResource(R.drawable.recharge_token_money_payway_unchecked);
                break;
            case R.id.confirm_pay:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_pay_dialog);
        findViewById(R.id.first_pay_dialog_close).setOnClickListener(this);
        userNameView = findViewById(R.id.first_pay_dialog_user_name);
        // The labels are filled once, here, so later changes to the Variables user fields do not
        // reach an open dialog.
        userNameView.setText(Variables.user_name);
        userIdView = findViewById(R.id.first_pay_dialog_user_id);
        userIdView.setText("(" + Variables.user_id + ")");

        alipayCheckBtn = findViewById(R.id.first_pay_dialog_alipay_checkbtn);
        alipayCheckBtn.setOnClickListener(this);
        weiPayCheckBtn = findViewById(R.id.first_pay_dialog_weipay_checkbtn);
        weiPayCheckBtn.setOnClickListener(this);

        findViewById(R.id.confirm_pay).setOnClickListener(this);
    }
}
