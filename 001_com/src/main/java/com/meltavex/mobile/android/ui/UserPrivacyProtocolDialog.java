/*
 * Asks the user to accept the privacy protocol in a centered, non-cancelable dialog. initData and
 * initListener use the views that initView finds, so initView must run first. The message's tail
 * becomes a bold colored link that opens the protocol page in CommonWebViewActivity. Confirm saves
 * the consent as true, dismisses the dialog and calls onConfirm. Cancel saves false and calls
 * onCancel but leaves the dialog open, so the listener must decide what happens next.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.databinding.DialogUserPrivacyProtocolBinding;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;

public class UserPrivacyProtocolDialog extends BaseViewBindingDialog<DialogUserPrivacyProtocolBinding> implements View.OnClickListener {


    private TextView messageView, confirmView;
    /**
     * Optional; both button paths skip the callback when it is null.
     */
    private onClickListener protocolListener;


    public UserPrivacyProtocolDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_user_privacy_protocol;
    }

    @NonNull
    @Override
    public DialogUserPrivacyProtocolBinding inflateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return DialogUserPrivacyProtocolBinding.inflate(layoutInflater);
    }

    public void setProtocolClickListener(UserPrivacyProtocolDialog.onClickListener listener) {
        this.protocolListener = listener;
    }


    @Override
    protected void initData() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // With back and outside taps disabled, only the two buttons can act on the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // the protocol link runs from character 12 to the end of the message
        SpannableString s = new SpannableString(messageView.getText().toString());
        // The message must have at least 12 characters, because setSpan rejects a start past the
        // end.
        int end = messageView.getText().toString().length();
        // The clickable, bold and color spans share one range, so the whole link tail looks and
        // acts as one.
        s.setSpan(new CustomUrlSpan(), 12, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 12, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#4c84ff")), 12, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(s);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        confirmView.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        messageView = findViewById(R.id.tv_dialog_user_privacy_protocol_msg);
        confirmView = findViewById(R.id.tv_dialog_user_privacy_protocol_confirm);
        // The cancel view gets its listener here, while confirm gets its listener in initListener.
        findViewById(R.id.tv_dialog_user_privacy_protocol_cancle).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_user_privacy_protocol_cancle:
                // The refusal is saved before the callback, and the dialog is not dismissed here.
                SettingManager.getInstance().setPrivacyProtocolAgreed(false);
                if (null != protocolListener) {
                    protocolListener.onCancel();
                }
                break;
            case R.id.tv_dialog_user_privacy_protocol_confirm:
                // The consent is saved before dismissing, so onConfirm can already read it.
                SettingManager.getInstance().setPrivacyProtocolAgreed(true);
                dismiss();
                if (null != protocolListener) {
                    protocolListener.onConfirm();
                }
                break;
        }
    }


    /**
     * Both callbacks are abstract, so every listener must handle confirm and cancel.
     */
    public static abstract class onClickListener {
        public abstract void onConfirm();

        public abstract void onCancel();
    }

    /**
     * An inner class, so it can reach the dialog's getContext when tapped.
     */
    public class CustomUrlSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (null != getContext()) {
                CommonWebViewActivity.Companion.start(getContext(), "http://www.app.example/common/staticfile/userPrivacyProtocol.html");
            }
        }

        /**
         * super is not called, so ClickableSpan's default link color and underline are not
         * applied; the color comes from the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }




}
