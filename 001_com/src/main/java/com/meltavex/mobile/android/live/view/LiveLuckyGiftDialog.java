/*
 * Shows a centred lucky-gift result dialog with a reward multiplier, a tip message built from the
 * gift name, an OK button and an activity-details link. initView binds the views, initListener
 * wires the two clickable ones, and initData sizes the window to its content and lets an outside
 * touch cancel it. Callers fill the text through the setGiftNameAndMultiple overloads or
 * setMultiple. Both taps dismiss, and the details tap also notifies an optional
 * OnLookActivityClickListener.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.accompanyplay.views.BaseDialog;
import com.meltavex.mobile.android.R;

/**
 * 幸运礼物弹框
 */
public class LiveLuckyGiftDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvDialogLiveLuckyGiftMultiple;
    private ImageView ivDialogLiveLuckyGiftOk;
    private TextView tvDialogLiveLuckyGiftLookActivityDetails;
    private TextView tvDialogLiveLuckyGiftTipMsg;

    public LiveLuckyGiftDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_live_lucky_gift;
    }

    @Override
    protected void initView(View contentView) {
        tvDialogLiveLuckyGiftMultiple = findViewById(R.id.tv_dialog_live_lucky_gift_multiple);
        ivDialogLiveLuckyGiftOk = findViewById(R.id.iv_dialog_live_lucky_gift_ok);
        tvDialogLiveLuckyGiftLookActivityDetails = findViewById(R.id.tv_dialog_live_lucky_gift_look_activity_details);
        tvDialogLiveLuckyGiftTipMsg = findViewById(R.id.tv_dialog_live_lucky_gift_tip_msg);
    }

    @Override
    protected void initListener() {
        ivDialogLiveLuckyGiftOk.setOnClickListener(this);
        tvDialogLiveLuckyGiftLookActivityDetails.setOnClickListener(this);
    }

    /**
     * Gravity and size are applied only when a window exists; the layout params are read, changed
     * to wrap content and written back.
     */
    @Override
    protected void initData() {
        //居中显示，宽高自适应，点击外部可关闭
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first; only the details link then calls the listener, and only if
        // one is set.
        switch (v.getId()) {
            case R.id.iv_dialog_live_lucky_gift_ok:
                dismiss();
                break;
            case R.id.tv_dialog_live_lucky_gift_look_activity_details:
                dismiss();
                if (onLookActivityClickListener != null) {
                    onLookActivityClickListener.onLookActivityClick();
                }
                break;
        }
    }

    /**
     * The tip is the formatted string resource with giftName, followed by the multiplier in a
     * colored font span; Html.fromHtml turns that span into styled text. A double 2.0 prints as
     * "2.0", 1.5 as "1.5".
     */
    public void setGiftNameAndMultiple(String giftName, double sendBackCountRewardTimes) {
        if (!TextUtils.isEmpty(giftName)) {
            String format = String.format(context.getString(R.string.dialog_live_luck_gift_tip_msg), giftName)
                    + "<font color='#FDF29A'>" + String.valueOf(sendBackCountRewardTimes) + "倍</font>价值返还！";
            tvDialogLiveLuckyGiftTipMsg.setText(Html.fromHtml(format));
        }
        // The large multiplier text is written even when giftName is empty, which leaves the tip
        // message unchanged.
        if (tvDialogLiveLuckyGiftMultiple != null) {
            String valueOf = String.valueOf(sendBackCountRewardTimes);
            tvDialogLiveLuckyGiftMultiple.setText(valueOf);
        }
    }

    /**
     * Same as the double overload, but an int prints without a decimal part: 2 gives "2" in both
     * the tip and the multiplier view.
     */
    public void setGiftNameAndMultiple(String giftName, int sendBackCountRewardTimes) {
        if (!TextUtils.isEmpty(giftName)) {
            String format = String.format(context.getString(R.string.dialog_live_luck_gift_tip_msg), giftName)
                    + "<font color='#FDF29A'>" + String.valueOf(sendBackCountRewardTimes) + "倍</font>价值返还！";
            tvDialogLiveLuckyGiftTipMsg.setText(Html.fromHtml(format));
        }
        if (tvDialogLiveLuckyGiftMultiple != null) {
            String valueOf = String.valueOf(sendBackCountRewardTimes);
            tvDialogLiveLuckyGiftMultiple.setText(valueOf);
        }
    }

    /**
     * Updates only the large multiplier text; the tip message keeps its previous content.
     */
    public void setMultiple(int sendBackCountRewardTimes) {
        if (tvDialogLiveLuckyGiftMultiple != null) {
            String valueOf = String.valueOf(sendBackCountRewardTimes);
            tvDialogLiveLuckyGiftMultiple.setText(valueOf);
        }
    }

    /**
     * 查看活动被点击
     */
    private OnLookActivityClickListener onLookActivityClickListener;

    public interface OnLookActivityClickListener {

        /**
         * 查看活动被点击
         */
        void onLookActivityClick();
    }

    /**
     * Only one listener is kept; without one, the details link still dismisses the dialog.
     */
    public void setOnLookActivityClickListener(OnLookActivityClickListener onLookActivityClickListener) {
        this.onLookActivityClickListener = onLookActivityClickListener;
    }

}
