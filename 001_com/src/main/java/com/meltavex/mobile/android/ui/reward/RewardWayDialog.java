package com.meltavex.mobile.android.ui.reward;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Pay way choice of a reward: the amount, Alipay (1) or WeChat (2), the last way used checked;
 * confirm hands the chosen way to IConfirmPay and closes.
 */
public class RewardWayDialog extends Dialog {

    public static final int PAY_WAY_ALIPAY = 1;
    public static final int PAY_WAY_WECHAT = 2;

    public interface IConfirmPay {
        void onConfirm(int whichPay);
    }

    private final RadioGroup wayGroup;

    public RewardWayDialog(Context context, String price, int payWay, final IConfirmPay confirmPay) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView priceView = new TextView(context);
        priceView.setGravity(Gravity.CENTER);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        priceView.setText(RewardMainDialog.YUAN_SIGN + price);
        root.addView(priceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wayGroup = new RadioGroup(context);
        RadioButton alipay = new RadioButton(context);
        alipay.setId(PAY_WAY_ALIPAY);
        alipay.setText("支付宝支付");
        RadioButton wechat = new RadioButton(context);
        wechat.setId(PAY_WAY_WECHAT);
        wechat.setText("微信支付");
        wayGroup.addView(alipay);
        wayGroup.addView(wechat);
        wayGroup.check(payWay == PAY_WAY_ALIPAY ? PAY_WAY_ALIPAY : PAY_WAY_WECHAT);
        root.addView(wayGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(context);
        confirm.setText("确认支付");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int way = getPayWay();
                dismiss();
                if (confirmPay != null) {
                    confirmPay.onConfirm(way);
                }
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** The way checked: PAY_WAY_ALIPAY or PAY_WAY_WECHAT. */
    public int getPayWay() {
        return wayGroup.getCheckedRadioButtonId() == PAY_WAY_ALIPAY ? PAY_WAY_ALIPAY : PAY_WAY_WECHAT;
    }
}
