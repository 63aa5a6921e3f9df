/*
 * Builds a reward dialog whose content view is inflated and wired in the constructor but attached
 * only in onCreate. The close button dismisses it. The confirm button dismisses it and then
 * forwards the click to an optional listener. Instances come from Builder.build(), which always
 * applies the RenrenConceptDialog style. show() and dismiss() only reach the base Dialog when the
 * constructor's context is an Activity that is not finishing; with any other context both calls do
 * nothing.
 */
package com.meltavex.mobile.android.ui.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class RewardAlipayDialog extends Dialog{

    private Context context;
    private View dialogView;
    private ImageButton closeButton;
    private Button confirmButton;
    private TextView moneyText;
    private View otherLayout;
    private LayoutInflater inflater;

    /**
     * Called by the confirm button after dismiss(); when null, the tap only dismisses.
     */
    private View.OnClickListener confirmListener;

    private View.OnClickListener cancelListener;

    private Double money = 0.00d;

    public RewardAlipayDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Inflates with the application context rather than the context passed in, so the views
        // are built before the Dialog's own window exists.
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(RenrenApplication.getContext().LAYOUT_INFLATER_SERVICE);
        // Runs in the constructor so the child views and their listeners exist before show();
        // onCreate only attaches dialogView.
        initView(inflater);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }



        /**
         * Logs the theme id on each creation.
         */
        private RewardAlipayDialog createDialog(int theme) {
            RewardAlipayDialog dialog = new RewardAlipayDialog(context, theme);
            Log.d("RewardWayDialog","create"+theme);
            return dialog;
        }

        @SuppressLint("Override")
        public RewardAlipayDialog build(){
            RewardAlipayDialog dialog = createDialog(R.style.RenrenConceptDialog);
            return dialog;
        }
    }

    private void initView(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied until
        // setContentView gives it a parent.
        dialogView = inflater.inflate(R.layout.reward_alipay_dialog_layout, null);
        moneyText = (TextView) dialogView.findViewById(R.id.reward_money);
        otherLayout = dialogView.findViewById(R.id.reward_other_layout);
        closeButton = (ImageButton) dialogView.findViewById(R.id.reward_close_btn);
        confirmButton = (Button) dialogView.findViewById(R.id.reward_confirm_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the call when the dialog is not on screen; the dismiss() override applies
                // its Activity check on top of this.
                if(isShowing()){
                    dismiss();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs with the dialog already closing.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(dialogView);
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs only for an Activity context that is not finishing; any other
        // context makes this a no-op.
        if (this.context instanceof Activity && !((Activity)this.context).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // The same Activity check as dismiss(), so no dialog window is attached to an Activity
        // that is going away.
        if (this.context instanceof Activity && !((Activity)this.context).isFinishing()) {
            super.show();
        }
    }
}
