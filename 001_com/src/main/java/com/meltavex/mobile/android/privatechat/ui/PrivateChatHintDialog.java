/*
 * Shows a hint dialog that cannot be dismissed with back or an outside tap, and whose content
 * height, texts and buttons are set by the caller. The constructor only stores the height and the
 * two callbacks. onCreate inflates the layout and blocks cancelling, then initViews applies the
 * height and hands the two text views and two buttons to the callbacks. The button callback also
 * receives the dialog itself, so the caller can wire the clicks and close it.
 */
package com.meltavex.mobile.android.privatechat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class PrivateChatHintDialog extends Dialog {

    private int mHeight;
    private OnDealTextListener dealTextListener;
    private SetTwoBttonClickListener twoButtonListener;

    public PrivateChatHintDialog(@NonNull Context context, int height, SetTwoBttonClickListener twoButtonListener, OnDealTextListener dealTextListener) {
        super(context, R.style.bindPhoneDialog);
        this.twoButtonListener = twoButtonListener;
        this.dealTextListener = dealTextListener;
        mHeight = height;
    }

    private void initViews() {
        FrameLayout contentView = findViewById(R.id.content_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = mHeight;

        TextView tipsTv = findViewById(R.id.tipsTv);
        TextView hintTv = findViewById(R.id.hintTv);
        // Either callback may be null. The views then keep the layout's own texts, and the buttons
        // get no click handlers.
        if (dealTextListener != null) {
            dealTextListener.dealText(tipsTv, hintTv);
        }

        Button cancel = findViewById(R.id.cancel);
        Button enable = findViewById(R.id.enable);
        if (twoButtonListener != null) {
            twoButtonListener.onButtonsBound(cancel, enable, this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_chat_hint_dialog);
        // Back presses and outside touches are ignored, so closing is left to the caller, for
        // example through the dialog passed to onButtonsBound.
        setCancelable(false);
        initViews();
    }

    public interface OnDealTextListener {
        void dealText(TextView tipsTv, TextView hintTv);
    }

    public interface SetTwoBttonClickListener {
        void onButtonsBound(Button leftBtn, Button rightBtn, PrivateChatHintDialog dialog);
    }
}
