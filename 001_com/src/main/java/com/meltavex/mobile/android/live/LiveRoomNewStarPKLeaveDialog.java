/*
 * A confirm/cancel dialog with a fixed style and TextView buttons. Its window is centred and sized
 * to the portrait screen dimensions kept in Variables when it is created. Views are inflated in
 * the constructor and attached in onCreate, so the setters work before show. A click goes first to
 * the plain listener and then to a Binder-aware listener, which runs only when both it and the
 * binder are set. show and dismiss act only when the context is an Activity that is not finishing.
 */
package com.meltavex.mobile.android.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

public class LiveRoomNewStarPKLeaveDialog extends Dialog {

    private Context context;

    private TextView messageView;

    private TextView cancelButton;
    private TextView confirmButton;

    private View rootView;

    private LayoutInflater inflater;

    private Binder binder;

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    /**
     * Binder-aware counterparts of the plain listeners; on a click they receive the binder as well
     * as the clicked view.
     */
    private BinderOnClickListener confirmBinderListener;

    private BinderOnClickListener cancelBinderListener;

    /**
     * The style is fixed here, and the views are inflated straight away so that messages and
     * button texts can be set before showing.
     */
    public LiveRoomNewStarPKLeaveDialog(Context context) {
        super(context, R.style.LiveRoomTreasureBoxDialog);
        this.context = context;
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews(inflater);
    }

    private void initViews(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.liveroom_newstar_pk_live_dialog_layout, null);
        messageView = (TextView) rootView.findViewById(R.id.live_room_msg);

        // The buttons are TextViews in this layout, so setButtonTexts changes label text the same
        // way as with Buttons.
        cancelButton = rootView.findViewById(R.id.leave_cancel);
        confirmButton = rootView.findViewById(R.id.leave_confirm);
        cancelButton.setOnClickListener((View v) -> onCancelClicked(v));
        confirmButton.setOnClickListener((View v) -> onConfirmClicked(v));
    }

    /**
     * The plain listener always runs first. The binder listener is skipped when either it or the
     * binder is null, and no handler dismisses the dialog.
     */
    private void onCancelClicked(View v) {
        if (this.cancelListener != null) {
            this.cancelListener.onClick(v);
        }
        if (this.cancelBinderListener != null && binder != null) {
            this.cancelBinderListener.onClick(v, binder);
        }
    }

    private void onConfirmClicked(View v) {
        if (this.confirmListener != null) {
            this.confirmListener.onClick(v);
        }

        if (this.confirmBinderListener != null && binder != null) {
            this.confirmBinderListener.onClick(v, binder);
        }

    }

    // Only dismiss while the owning activity is still alive
    @Override
    public void dismiss() {
        // Like show, this is a no-op for a non-Activity context.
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
     * The view is made visible even for a null or empty message, which keeps the text already
     * there.
     */
    public void setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setMessageGravity(int gravityType){
        if(messageView!=null){
            messageView.setGravity(gravityType);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListner) {
        this.cancelListener = cancelListner;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The gravity and the portrait screen width and height are applied to the window before
        // the content view is set.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Variables.screenWidthForPortrait;
        layoutParams.height = Variables.screenHeightForPortrait;
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    // Only show while the owning activity is still alive
    @Override
    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    public static class Builder {

        private String title;

        private String message;

        private String negativeText;

        private View.OnClickListener confirmListener;

        private View.OnClickListener cancelListener;

        private Context context;

        private BinderOnClickListener confirmBinderListener;

        private BinderOnClickListener cancelBinderListener;

        private DialogInterface.OnCancelListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds the dialog from the stored context alone; the builder's other fields are not
         * passed to the dialog.
         */
        public LiveRoomNewStarPKLeaveDialog create() {
            LiveRoomNewStarPKLeaveDialog dialog = new LiveRoomNewStarPKLeaveDialog(context);
            return dialog;
        }

        /**
         * The theme argument has no effect; the result always uses the style fixed in the dialog's
         * constructor.
         */
        @SuppressLint("Override")
        public LiveRoomNewStarPKLeaveDialog createWithTheme(int theme) {
            return create();
        }
    }

    /**
     * Receives the clicked view together with the dialog's binder.
     */
    public interface BinderOnClickListener {
        void onClick(View view, Binder binder);
    }

    public static class Binder {

        private LiveRoomNewStarPKLeaveDialog dialog;

        public Binder(LiveRoomNewStarPKLeaveDialog dialog) {
            this.dialog = dialog;
        }
    }

}
