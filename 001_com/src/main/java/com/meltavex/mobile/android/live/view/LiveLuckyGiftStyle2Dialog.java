/*
 * A centred, content-sized popup that tells the viewer which lucky gift paid out and at what
 * multiple. It offers an OK button that closes it and an underlined details link that closes it
 * and then notifies an optional listener. The view fields are bound in initView and are used by
 * initListener and the two setGiftNameAndMultiple overloads. For that reason, initView must run
 * before either of them. The int and double overloads build the same HTML message and differ only
 * in how the multiple is printed.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.accompanyplay.views.BaseDialog;
import com.meltavex.mobile.android.R;

public class LiveLuckyGiftStyle2Dialog extends BaseDialog implements View.OnClickListener {

    private View ivDialogLiveLuckyGiftOk;
    private TextView tvDialogLiveLuckyGiftLookActivityDetails;
    /**
     * Shows the bare multiple on its own, separately from the sentence in the content view.
     */
    private TextView tvDialogLiveLuckyGiftMultiple;
    private TextView tvDialogLiveLuckyGiftTipMsg;
    private TextView tvDialogLiveLuckyGiftDetail;

    /**
     * Null means a tap on the details link only closes the dialog.
     */
    private OnLookActivityClickListener onLookActivityClickListener;

    public interface OnLookActivityClickListener {
        void onLookActivityClick();
    }

    public LiveLuckyGiftStyle2Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        // The window is sized to its content on both axes, so the layout decides the popup's size.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initListener() {
        // These fields are null until initView has bound them, so this method depends on initView
        // having run first.
        ivDialogLiveLuckyGiftOk.setOnClickListener(this);
        tvDialogLiveLuckyGiftLookActivityDetails.setOnClickListener(this);
        tvDialogLiveLuckyGiftDetail.setOnClickListener(this);
    }

    @Override
    protected void initView(View rootView) {

        tvDialogLiveLuckyGiftMultiple = findViewById(R.id.tv_dialog_live_lucky_gift_multiple);
        ivDialogLiveLuckyGiftOk = findViewById(R.id.iv_dialog_live_lucky_gift_ok);
        // The field named ...Detail is bound to the link view, and the field named
        // ...LookActivityDetails is bound to the content view that receives the tip sentence.
        tvDialogLiveLuckyGiftDetail = findViewById(R.id.detail);
        tvDialogLiveLuckyGiftLookActivityDetails = findViewById(R.id.content);

        // Html.fromHtml turns the underline markup into a styled span, so the label reads as a
        // link.
        tvDialogLiveLuckyGiftDetail.setText(Html.fromHtml("<u>查看活动详情</u>"));

    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_live_lucky_gift_style2;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Views are told apart by resource id, and the OK button only closes the dialog.
        if (id == R.id.iv_dialog_live_lucky_gift_ok) {
            dismiss();
        }else if (id == R.id.detail){
            // The dialog is closed before the listener runs, so anything the listener opens is not
            // covered by this popup.
            dismiss();
            if (onLookActivityClickListener != null) {
                onLookActivityClickListener.onLookActivityClick();
            }
        }
    }

    /**
     * The name is put into the string resource through String.format, and the multiple is appended
     * in coloured HTML. For example, a multiple of 5 adds <font color='#FDF29A'>5倍</font>. If the
     * name is empty, the sentence already in the view is left as it is, but the number view is
     * still updated.
     */
    public void setGiftNameAndMultiple(String giftName, int giftMultiple){
        if(!TextUtils.isEmpty(giftName)){
            String s = String.format(context.getString(R.string.dialog_live_luck_gift_tip_msg), giftName) + "<font color='#FDF29A'>" + String.valueOf(giftMultiple) + "倍</font>价值返还！";
            tvDialogLiveLuckyGiftLookActivityDetails.setText(Html.fromHtml(s));
        }
        if(tvDialogLiveLuckyGiftMultiple != null){
            tvDialogLiveLuckyGiftMultiple.setText(String.valueOf(giftMultiple));
        }
    }
    /**
     * Updates only the number view and leaves the sentence in the content view unchanged.
     */
    public void setMultiple(int giftMultiple){
        if(tvDialogLiveLuckyGiftMultiple != null){
            tvDialogLiveLuckyGiftMultiple.setText(String.valueOf(giftMultiple));
        }
    }

    public void setOnLookActivityClickListener(OnLookActivityClickListener onLookActivityClickListener) {
        this.onLookActivityClickListener = onLookActivityClickListener;
    }

    /**
     * Works like the int overload, but String.valueOf on a double always prints a decimal part. A
     * multiple of 2.0 therefore shows as "2.0", while the int overload shows 2 as "2".
     */
    public void setGiftNameAndMultiple(String giftName, double sendBackCountRewardTimes) {
        if(!TextUtils.isEmpty(giftName)){
            String s = String.format(context.getString(R.string.dialog_live_luck_gift_tip_msg), giftName) + "<font color='#FDF29A'>" + String.valueOf(sendBackCountRewardTimes) + "倍</font>价值返还！";
            tvDialogLiveLuckyGiftLookActivityDetails.setText(Html.fromHtml(s));
        }
        if(tvDialogLiveLuckyGiftMultiple != null){
            tvDialogLiveLuckyGiftMultiple.setText(String.valueOf(sendBackCountRewardTimes));
        }
    }
}
