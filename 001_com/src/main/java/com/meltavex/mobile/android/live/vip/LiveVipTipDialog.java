/*
 * Shows a two-button confirmation dialog. create sizes the window from dimen resources, clears the
 * decor padding and centers it. The content is inflated and wired in the constructor. Each button
 * dismisses the dialog and then calls an optional listener set through the setters. show and
 * dismiss only act when the context is an Activity that is not finishing.
 */
package com.meltavex.mobile.android.live.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class LiveVipTipDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    private TextView cancelText;
    private TextView confirmText;

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    // 创建弹窗
    public static LiveVipTipDialog create(Activity activity, int style) {
        // Window setup happens before the dialog is shown. Width and height come from dimen
        // resources, truncated to whole pixels by the int cast.
        final LiveVipTipDialog dialog = new LiveVipTipDialog(activity, style);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) activity.getResources().getDimension(R.dimen.live_vip_tip_dialog_width);
        lp.height = (int) activity.getResources().getDimension(R.dimen.live_vip_tip_dialog_height);
        window.setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    public LiveVipTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are inflated and wired here. The click handlers read the listener fields when
        // tapped, so listeners set after create still take effect.
        initViews(inflater);
    }

    private void initViews(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.live_vip_tip_dialog_layout, null);
        cancelText = (TextView) contentView.findViewById(R.id.cancel);
        confirmText = (TextView) contentView.findViewById(R.id.confirm);
        //点击取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the caller's listener runs, and a null listener
                // is skipped.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // With a context that is not an Activity, or one that is finishing, both dismiss and show
        // do nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view inflated in the constructor rather than inflating a layout here.
        setContentView(contentView);
    }

    @Override
    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
        }
    }
}
