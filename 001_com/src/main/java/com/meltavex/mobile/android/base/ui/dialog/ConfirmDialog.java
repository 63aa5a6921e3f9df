/*
 * Two-button confirmation dialog whose message and button labels are set through chained setters
 * and copied onto the layout views in onCreate. The fields are read only at creation, so the
 * setters must run before the dialog is first shown. Later changes do not reach the views.
 */
package com.meltavex.mobile.android.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class ConfirmDialog extends Dialog {

    private String cancelText;
    private String confirmText;
    private String message;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.RenrenConceptDialog);
    }

    private void onCancelClicked(View view){
        dismiss();
    }
    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }
    public ConfirmDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }
    public ConfirmDialog setMessage(String msg){
        this.message = msg;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.comfirm_dialog);
        messageView = findViewById(R.id.comfirm_dialog_msg);
        cancelButton = findViewById(R.id.comfirm_dialog_left);
        confirmButton = findViewById(R.id.comfirm_dialog_right);
        messageView.setText(message);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        // With no cancel listener, cancel just dismisses the dialog. A supplied listener replaces
        // that behaviour, so it must dismiss the dialog itself if needed.
        if(cancelListener == null){
            cancelButton.setOnClickListener(this::onCancelClicked);
        } else {
            cancelButton.setOnClickListener(cancelListener);
        }
        // If no confirm listener was set, this passes null, so tapping confirm runs no code and
        // leaves the dialog open.
        confirmButton.setOnClickListener(confirmListener);
    }

}
