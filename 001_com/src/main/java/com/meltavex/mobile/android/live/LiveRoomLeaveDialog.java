/*
 * A confirm/cancel dialog whose layout is inflated as soon as it is constructed, so the message,
 * gravity and button setters can be used before it is shown. The root view is only attached as
 * content in onCreate. Both buttons hand their clicks to listeners set by the caller. show and
 * dismiss do nothing unless the stored context is an Activity that is not finishing. The nested
 * Builder keeps only a context and makes a dialog with the default style or a given theme.
 */
package com.meltavex.mobile.android.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class LiveRoomLeaveDialog extends Dialog {

    /**
     * Checked by show and dismiss; a non-Activity context, such as the application context, turns
     * both into no-ops.
     */
    private Context context;

    private TextView messageView;

    private Button cancelButton;
    private Button confirmButton;

    private View rootView;

    private LayoutInflater inflater;

    private Binder binder;

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public LiveRoomLeaveDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The inflater comes from the application context, not from the context passed in, and the
        // views are built here before onCreate runs.
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews(inflater);
    }

    private void initViews(LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the layout's root element are not turned
        // into LayoutParams until setContentView attaches the view.
        rootView = inflater.inflate(R.layout.liveroom_live_dialog_layout, null);
        messageView = (TextView) rootView.findViewById(R.id.live_room_msg);

        cancelButton = (Button) rootView.findViewById(R.id.leave_cancel);
        confirmButton = (Button) rootView.findViewById(R.id.leave_confirm);
        // The lambdas read the listener fields at click time, so a listener set after construction
        // still takes effect.
        cancelButton.setOnClickListener((View v) -> onCancelClicked(v));
        confirmButton.setOnClickListener((View v) -> onConfirmClicked(v));
    }

    /**
     * Without a listener a click does nothing; neither handler dismisses the dialog, so a listener
     * must call dismiss itself if the dialog should close.
     */
    private void onCancelClicked(View v) {
        if (this.cancelListener != null) {
            this.cancelListener.onClick(v);
        }
    }

    private void onConfirmClicked(View v) {
        if (this.confirmListener != null) {
            this.confirmListener.onClick(v);
        }
    }

    // Only dismiss while the owning activity is still alive
    @Override
    public void dismiss() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    public void setButtonTexts(String confirmText, String cancelText) {
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
        }
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
    }

    /**
     * The view is made visible on every call; for a null or empty message the text already in the
     * view is kept.
     */
    public void setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    /**
     * Takes android.view.Gravity flags, for example Gravity.CENTER or Gravity.LEFT |
     * Gravity.CENTER_VERTICAL.
     */
    public void setMessageGravity(int gravityType){
        if(messageView!=null){
            messageView.setGravity(gravityType);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes cancel clicks do nothing.
     */
    public void setCancelListener(View.OnClickListener cancelListner) {
        this.cancelListener = cancelListner;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog creates itself once, on its first show, so this attaches the view that was
        // inflated in the constructor.
        setContentView(rootView);
    }

    // Only show while the owning activity is still alive
    @Override
    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    /**
     * create uses the default dialog style; createWithTheme passes the stored context and the
     * given theme straight to the dialog constructor.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressLint("Override")
        public LiveRoomLeaveDialog create() {
            return createWithTheme(R.style.RenrenConceptDialog);
        }

        public LiveRoomLeaveDialog createWithTheme(int theme) {
            LiveRoomLeaveDialog dialog = new LiveRoomLeaveDialog(context, theme);
            return dialog;
        }
    }

    public static class Binder {

        private LiveRoomLeaveDialog dialog;

        public Binder(LiveRoomLeaveDialog dialog) {
            this.dialog = dialog;
        }
    }
}
