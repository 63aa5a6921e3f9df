package com.meltavex.mobile.android.ui.reward;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "any amount" dialog of the reward screen: a title, an optional message, one input box and
 * confirm / cancel buttons. Confirm hands the dialog's Binder to its listener; cancel closes.
 */
public class RewardAnyInputDialog extends Dialog {

    /** Gives a confirm listener access to the dialog it was clicked in. */
    public static class Binder {
        private final RewardAnyInputDialog dialog;

        public Binder(RewardAnyInputDialog dialog) {
            this.dialog = dialog;
        }

        public RewardAnyInputDialog getDialog() {
            return dialog;
        }

        /** The text typed, trimmed; never null. */
        public String getInput() {
            CharSequence text = dialog.inputEdit.getText();
            return text == null ? "" : text.toString().trim();
        }

        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public interface BinderOnClickListener {
        void onClick(View v, Binder binder);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final EditText inputEdit;
    private final Button confirmButton;
    private final Button cancelButton;

    public RewardAnyInputDialog(Context context) {
        super(context);
        int padding = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inputEdit = new EditText(context);
        inputEdit.setSingleLine(true);
        root.addView(inputEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setTitleText(String title, boolean visible) {
        titleView.setText(title);
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setConfirmText(String text, boolean visible) {
        confirmButton.setText(text);
        confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelText(String text, boolean visible) {
        cancelButton.setText(text);
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The input's hint and input type (0 keeps a decimal number input). */
    public void setInput(String hint, int inputType) {
        inputEdit.setHint(hint);
        inputEdit.setInputType(inputType != 0 ? inputType
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public void setConfirmListener(final BinderOnClickListener listener, final Binder binder) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, binder);
                }
            }
        });
    }
}
